/*
 * Checks the download centre's listing through DownloadManager.getCourseUpdateItems against the
 * local server, for a student logged in over the network in setUp. A null id asks for the top
 * level, which gives one folder per course. Passing a folder's id lists what is inside that
 * folder.
 */
package elearning.work.download.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.matetial.CourseDownloadMaterial;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * The download centre (DownloadPage): the folders of the student's courses, and a folder's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        Context context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
        new AppBuildConfig(context);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.setUser(context, App.getUserManager(context).getFromNetwork("2021001", "jl2021001"));
    }

    @After
    public void tearDown() {
        App.clearUser();
        server.stop();
    }

    @Test
    public void theTopLevelListsCourseFoldersAndAFolderItsEntries() {
        // Top-level items are folders: the id is a path prefix ending in "/" and the url is empty.
        List<CourseDownloadMaterial> top = new DownloadManager().getCourseUpdateItems(null);
        assertEquals(2, top.size());
        assertEquals("materials/C104/", top.get(1).id);
        assertEquals("数据结构", top.get(1).name);
        assertEquals("", top.get(1).url);

        // The folder's id from the first call is passed back as is. Subfolders again end in "/",
        // while files carry a fileName and a URL under the server's /files/ path.
        List<CourseDownloadMaterial> folder = new DownloadManager().getCourseUpdateItems(top.get(1).id);
        assertEquals("materials/C104/chapter1/", folder.get(0).id);
        assertEquals("outline.pdf", folder.get(1).fileName);
        assertEquals("http://127.0.0.1:18080/files/materials/C104/outline.pdf", folder.get(1).url);
    }
}
