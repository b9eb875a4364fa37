package msf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import config.ResourceFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local content server and ResourceFactory on a small course container made here, plain files and a stream segment. */
@RunWith(RobolectricTestRunner.class)
public class MSFServerTest {
    private static final byte[] PAGE = "<html><body>第一课</body></html>".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IMAGE = "0123456789abcdefghij".getBytes(StandardCharsets.US_ASCII);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String msfPath;

    /** The layout MSFInfoManager reads: int N (little-endian), N bytes of file table JSON, 8 bytes, the data. */
    @Before
    public void makeContainer() throws IOException {
        byte[] table = ("[{\"path\":\"index.html\",\"offset\":\"0\",\"length\":\"" + Integer.toHexString(PAGE.length) + "\"},"
                + "{\"path\":\"img/a.png\",\"offset\":\"" + Integer.toHexString(PAGE.length) + "\",\"length\":\""
                + Integer.toHexString(IMAGE.length) + "\"}]").getBytes(StandardCharsets.UTF_8);
        File file = new File(folder.getRoot(), "course.msf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            int n = table.length;
            out.write(new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
            out.write(table);
            out.write(new byte[8]);
            out.write(PAGE);
            out.write(IMAGE);
        }
        msfPath = file.getAbsolutePath();
    }

    @Test
    public void servesAnEntryWholeAndByRange() throws IOException {
        String url = ResourceFactory.getHost(msfPath + "/img/a.png");

        HttpURLConnection whole = open(url, null);
        assertEquals(200, whole.getResponseCode());
        assertEquals("image/png", whole.getContentType());
        assertArrayEquals(IMAGE, read(whole.getInputStream()));

        HttpURLConnection middle = open(url, "bytes=2-5");
        assertEquals(206, middle.getResponseCode());
        assertEquals("bytes 2-5/20", middle.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(IMAGE, 2, 6), read(middle.getInputStream()));

        HttpURLConnection first = open(url, "bytes=0-3");
        assertEquals(206, first.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(IMAGE, 0, 4), read(first.getInputStream()));

        HttpURLConnection rest = open(url, "bytes=15-");
        assertEquals(206, rest.getResponseCode());
        assertEquals("bytes 15-19/20", rest.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(IMAGE, 15, 20), read(rest.getInputStream()));

        HttpURLConnection last = open(url, "bytes=-6");
        assertEquals(206, last.getResponseCode());
        assertEquals("bytes 14-19/20", last.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(IMAGE, 14, 20), read(last.getInputStream()));
    }

    @Test
    public void aPlainRequestAfterARangedOneGetsTheWholeEntry() throws IOException {
        String url = ResourceFactory.getHost(msfPath + "/img/a.png");
        HttpURLConnection ranged = open(url, "bytes=6-17");
        assertEquals(206, ranged.getResponseCode());
        read(ranged.getInputStream());

        HttpURLConnection plain = open(url, null);
        assertEquals(200, plain.getResponseCode());
        assertArrayEquals(IMAGE, read(plain.getInputStream()));
    }

    @Test
    public void loadFileReadsAnEntryWithoutHttp() throws IOException {
        assertArrayEquals(PAGE, read(ResourceFactory.loadFile(msfPath + "/index.html")));
        assertArrayEquals(IMAGE, read(ResourceFactory.loadFile(msfPath + "/IMG/a.png")));
        assertNull(ResourceFactory.loadFile(msfPath + "/missing.html"));
    }

    @Test
    public void aPlainFileIsServedOnlyFromTheAppsFolder() throws IOException {
        File inside = new File(ResourceFactory.BASE_PATH_ON_SDCARD, "lesson/page.html");
        inside.getParentFile().mkdirs();
        File outside = folder.newFile("page.html");
        try (FileOutputStream out = new FileOutputStream(inside)) {
            out.write(PAGE);
        }
        try (FileOutputStream out = new FileOutputStream(outside)) {
            out.write(PAGE);
        }
        HttpURLConnection served = open(ResourceFactory.getHost(inside.getAbsolutePath()), null);
        assertEquals(200, served.getResponseCode());
        assertArrayEquals(PAGE, read(served.getInputStream()));
        assertEquals(500, open(ResourceFactory.getHost(outside.getAbsolutePath()), null).getResponseCode());
        inside.delete();
    }

    /** A stream's segment is fetched through the local server; one that cannot be fetched is an error, not an empty OK. */
    @Test
    public void aSegmentThatCannotBeFetchedIsAnError() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(500, open(ResourceFactory.getHost("/127.0.0.1:" + port + "/missing.ts"), null).getResponseCode());
    }

    private static HttpURLConnection open(String url, String range) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            conn.setRequestProperty("Range", range);
        }
        return conn;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
