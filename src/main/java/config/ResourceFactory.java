package config;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;

import msf.MSFServer;

/**
 * Where course files are and how they are read: straight from disk (loadFile) or through the
 * local content server msf.MSFServer on 127.0.0.1 (getHost), started when first needed.
 */
public class ResourceFactory {
    // What the app keeps on external storage.
    public static final String BASE_PATH_ON_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ELearning";
    // The crash logs that App.uploadCrashLog sends.
    public static final String CONFIG_FOLDER_NAME_CRASH = BASE_PATH_ON_SDCARD + "/crash";
    // The entry of a course container that describes its tree (a Resource as JSON).
    private static final String COURSE_DESCRIPTION = "course.json";

    private static MSFServer server;

    // The local content server, made on a free loopback port; getHost starts it.
    static synchronized MSFServer getServer() {
        if (server == null) {
            int port = 0;
            try {
                ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
                port = socket.getLocalPort();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            server = new MSFServer(port);
        }
        return server;
    }

    /**
     * The URL at which the local server serves path: a file in BASE_PATH_ON_SDCARD, or an entry
     * of a course container as /…/course.msf/entry.
     */
    public static synchronized String getHost(String path) {
        MSFServer s = getServer();
        if (!s.isAlive()) {
            try {
                s.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return s.getHost() + MSFServer.encode(path);
    }

    // A URL of the local server back to the path it serves; any other URL as it is.
    public static String replaceHost(String url) {
        String host = getServer().getHost();
        return url.startsWith(host) ? url.substring(host.length()) : url;
    }

    // What the local server would serve for path, read without HTTP; null if there is nothing.
    public static InputStream loadFile(String path) {
        FSFile file = getServer().initFSFile(path);
        return file == null ? null : read(file);
    }

    /**
     * The tree that course's container describes, with each content path and referencePath
     * rooted at the container (msfPath/entry); null when it has no description.
     */
    public static Resource initPath(Course course, String msfPath) {
        FSFile file = course.fileSystem.findFileByPath(COURSE_DESCRIPTION);
        if (file == null) {
            return null;
        }
        file.absolutePath = course.absolutePath;
        InputStream in = read(file);
        if (in == null) {
            return null;
        }
        try {
            Resource r = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Resource.class);
            if (r != null) {
                root(r, msfPath);
            }
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void root(Resource r, String msfPath) {
        // Content_Html holds the page itself, and a URL is no entry.
        if (r.content != null && !"Content_Html".equals(r.resourceType) && !r.content.startsWith("http://") && !r.content.startsWith("https://")) {
            r.content = msfPath + "/" + trimSlash(r.content);
        }
        if (r.referencePath != null) {
            r.referencePath = msfPath + "/" + trimSlash(r.referencePath);
        }
        if (r.resources != null) {
            for (Resource child : r.resources) {
                if (child != null) {
                    root(child, msfPath);
                }
            }
        }
    }

    private static String trimSlash(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static InputStream read(FSFile file) {
        try {
            byte[] data = new byte[(int) file.length];
            RandomAccessFile raf = new RandomAccessFile(file.absolutePath, "r");
            try {
                raf.seek(file.index);
                raf.readFully(data);
            } finally {
                raf.close();
            }
            return new ByteArrayInputStream(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
