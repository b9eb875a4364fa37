/*
 * Signs students in against the local SchoolServer and checks that ELearningManager builds each
 * one's shelf of terms and courses, and the resource tree that a course points to. With the server
 * stopped, the shelf kept in UserReqCache is returned. With that cache also cleared there is no
 * shelf, until the test writes a course package file into the app's folder on the primary volume.
 * tearDown stops the server if it is still running, deletes the package and clears the cache and
 * the user.
 */
package elearning.base.course.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import config.Course;
import config.Resource;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.util.cache.UserReqCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** The course shelf of the signed-in student from the replacement, and what stands in when it is down. */
@RunWith(RobolectricTestRunner.class)
public class ELearningManagerTest {

    /**
     * Set to null once a test stops it, so tearDown does not stop it a second time.
     */
    private SchoolServer server;
    private Application app;
    /**
     * Set only by the offline test; tearDown deletes the file when it is set.
     */
    private File packageFile;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        new AppBuildConfig(app);
        App.setApplicationContext(app);
        App.setCollegeUrl("edu.zalteno.jldx");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (packageFile != null) {
            packageFile.delete();
        }
        UserReqCache.clearAll();
        App.clearUser();
    }

    private void login(String loginId, String password) {
        // getFromNetwork signs in with the server, and setUser makes that user the current one for
        // managers built afterwards.
        App.setUser(app, App.getUserManager(app).getFromNetwork(loginId, password));
    }

    /**
     * Space-separated ids of the direct children; for example, "2021-1 2020-2" for a shelf of two
     * terms.
     */
    private static String ids(Resource parent) {
        StringBuilder ids = new StringBuilder();
        for (Resource r : parent.resources) {
            ids.append(r.id).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void loadsTheTermsAndCoursesOfTheSignedInStudent() {
        login("2021001", "jl2021001");
        Resource shelf = new ELearningManager(app).getDataServerPriority(null);

        assertEquals("2021-1 2020-2", ids(shelf));
        assertEquals("2021春季学期", shelf.resources[0].title);
        assertEquals("C104 C105", ids(shelf.resources[0]));
        assertEquals("C101 C102 C103", ids(shelf.resources[1]));
        Course course = (Course) shelf.resources[1].resources[0];
        assertEquals("高等数学(一)", course.title);
        assertEquals("TP101", course.teachplanCourseId);

        // The tree the course names: its courseware, lessons on the replacement's files.
        Resource tree = ELearningManager.loadResource(course.referencePath);
        Resource courseware = tree.resources[0];
        assertEquals("kcjs", courseware.getParam("Category"));
        assertEquals("http://127.0.0.1:18080/files/courseware/lesson1/index.html", courseware.resources[0].resources[0].content);

        // Another student has a shelf of his own.
        login("2020015", "jl2020015");
        // A new ELearningManager built after the second login returns only that student's term and
        // courses.
        shelf = new ELearningManager(app).getDataServerPriority(null);
        assertEquals("2020-2", ids(shelf));
        assertEquals("C102 C103", ids(shelf.resources[0]));
    }

    @Test
    public void whenTheServerIsDownTheKeptShelfThenThePackagesOnTheDeviceStandIn() throws IOException {
        login("2021001", "jl2021001");
        // This first call, made while the server is up, is what leaves a shelf in the cache for
        // the offline call.
        new ELearningManager(app).getDataServerPriority(null);
        server.stop();
        server = null;

        Resource kept = new ELearningManager(app).getDataServerPriority(null);
        assertEquals("C101 C102 C103", ids(kept.resources[1]));

        // Nothing kept (another user, or after logout) and no package: no shelf.
        UserReqCache.clearAll();
        // With the cache cleared and no package on the device, both the manager and
        // getGlobalELearning give null.
        assertNull(new ELearningManager(app).getDataServerPriority(null));
        assertNull(ELearningManager.getGlobalELearning(app));

        // The app's folder on the primary volume as ExternalStorage finds it (under Robolectric the
        // volume of getExternalFilesDirs is not Environment's).
        String files = app.getExternalFilesDirs(null)[0].getAbsolutePath();
        // Cuts the path before "/Android/data/" to get the root of the volume.
        String volume = files.substring(0, files.indexOf("/Android/data/"));
        // The package goes on that volume as C900.msf, in a folder named after the last part of
        // BASE_PATH_ON_SDCARD.
        packageFile = new File(volume + "/" + new File(ELearningManager.BASE_PATH_ON_SDCARD).getName(), "C900.msf");
        String msfPath = writePackage(packageFile);
        Resource local = ELearningManager.getGlobalELearning(app);
        // The package alone yields a shelf whose first group holds course C900.
        Course course = (Course) local.resources[0].resources[0];
        assertEquals("C900", course.id);
        assertEquals("离线课程", course.title);
        assertTrue(Course.hasCourseware(course.resources));
        // Content paths inside the package are made absolute by prefixing the package's own path.
        assertEquals(msfPath + "/lesson/index.html", course.resources[0].resources[0].content);
    }

    /** A course package (the layout MSFInfoManager reads) holding its description and one page. */
    private static String writePackage(File file) throws IOException {
        byte[] description = ("{\"id\":\"C900\",\"title\":\"离线课程\",\"resources\":[{\"id\":\"kcjs-9\",\"title\":\"课程讲授\","
                + "\"params\":{\"Category\":\"kcjs\"},\"resources\":[{\"id\":\"L9\",\"title\":\"第一讲\","
                + "\"resourceType\":\"Content\",\"content\":\"lesson/index.html\"}]}]}").getBytes(StandardCharsets.UTF_8);
        byte[] page = "<html><body>第一讲</body></html>".getBytes(StandardCharsets.UTF_8);
        // Each table entry gives a path with its offset and length as hexadecimal strings; the
        // page starts right after the description, so its offset equals the description's length.
        byte[] table = ("[{\"path\":\"course.json\",\"offset\":\"0\",\"length\":\"" + Integer.toHexString(description.length) + "\"},"
                + "{\"path\":\"lesson/index.html\",\"offset\":\"" + Integer.toHexString(description.length) + "\",\"length\":\""
                + Integer.toHexString(page.length) + "\"}]").getBytes(StandardCharsets.UTF_8);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            int n = table.length;
            // The header is the table's length as four little-endian bytes; a length of 300 gives
            // 0x2C, 0x01, 0, 0.
            out.write(new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
            out.write(table);
            // Eight zero bytes follow the table, then the description at offset 0 and the page
            // right after it.
            out.write(new byte[8]);
            out.write(description);
            out.write(page);
        }
        return file.getAbsolutePath();
    }
}
