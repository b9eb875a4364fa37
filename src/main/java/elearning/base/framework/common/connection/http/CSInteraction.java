package elearning.base.framework.common.connection.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <strong>客户端与服务器交互</strong><br>
 * Sends requests to the servers. Blocking: call it from a worker thread.
 */
public class CSInteraction {

    private static CSInteraction instance;

    private CSInteraction() {
    }

    public static synchronized CSInteraction getInstance() {
        if (instance == null) {
            instance = new CSInteraction();
        }
        return instance;
    }

    /**
     * POSTs the params as a UTF-8 JSON body. When no answer comes (no connection, a broken
     * stream), the ResponseInfo has no text and is not OK.
     */
    public ResponseInfo post(String url, UFSParams params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(params.getBody().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // An HTTP error's text comes on the error stream.
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
                    : connection.getErrorStream();
            return new ResponseInfo(status, in == null ? null : readAll(in));
        } catch (IOException e) {
            e.printStackTrace();
            return new ResponseInfo(null, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        for (int n; (n = in.read(bytes)) != -1;) {
            buffer.write(bytes, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
