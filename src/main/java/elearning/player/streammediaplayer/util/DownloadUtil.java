/*
 * Both public entry points share download, which streams an HTTP response into path plus ".part"
 * and renames it to path only after the stream is fully written and closed. The finally block
 * deletes the part file whatever happened, so path appears only for a whole 200 response.
 */
package elearning.player.streammediaplayer.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads of HLS files. Failures are logged, not thrown: the caller finds no file.
 */
public class DownloadUtil {

    // A segment: written to a part file that becomes path only when whole.
    public static void downloadLargeFile(String url, String path) {
        download(url, path);
    }

    // A playlist or key file: the same, as it is small.
    public static void downloadFile(String url, String path) {
        download(url, path);
    }

    /**
     * Null is skipped and close failures are only logged, so the finally block can pass streams
     * that were never opened.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void download(String url, String path) {
        File part = new File(path + ".part");
        // Creates the folders above path so FileOutputStream can open the part file.
        part.getParentFile().mkdirs();
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect, thirty between reads; a timeout surfaces as an IOException
            // and is logged below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any other status, e.g. 404 or 206, leaves no file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Closing before the rename flushes the bytes; nulling out keeps finally from closing
            // it twice.
            out.close();
            out = null;
            part.renameTo(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(in);
            closeStream(out);
            // After a successful rename the part file is gone and this does nothing; after a
            // failure it removes the partial bytes.
            part.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
