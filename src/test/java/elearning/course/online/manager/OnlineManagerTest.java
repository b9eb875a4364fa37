/*
 * Reads course C103's online catalogue through OnlineManager as one flat list of chapters,
 * sections and videos. Each entry carries its level and parent id, and a video also carries its
 * duration, study time and local file path. A video's play URL comes from RefreshUrlManager, which
 * takes the section that links to the video (LinkNode) and the video node itself. The server
 * answers only when the section links to that video; otherwise the manager returns null.
 */
package elearning.course.online.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import config.Course;
import config.Resource;
import config.ResourceFactory;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.util.cryption.MD5Util;
import elearning.course.online.model.CourseCatalogue;
import elearning.course.online.model.Video;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** The online video course (OnlineActivity, 173) through its managers, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineManagerTest {

    private SchoolServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        new AppBuildConfig(app);
        App.setApplicationContext(app);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.setUser(app, App.getUserManager(app).getFromNetwork("2021001", "jl2021001"));
        App.currentCourse = new Course();
        App.currentCourse.id = "C103";
        Resource term = new Resource();
        term.id = "2020-2";
        term.resources = new Resource[] {App.currentCourse};
        App.eLearning = new Resource();
        App.eLearning.resources = new Resource[] {term};
    }

    @After
    public void tearDown() {
        server.stop();
        App.clearUser();
        App.clearCourseDate();
    }

    @Test
    public void theCatalogueHasItsTitlesAndVideosWithTheirStudyTimes() {
        // No request parameters are needed, so a null bundle is passed; the course id is given to
        // the constructor.
        List<CourseCatalogue> catalogue = new OnlineManager(app, "C103").getDataServerPriority(null).getCatalogueList();
        // Seven entries in catalogue order, mixing levels 1 to 3.
        assertEquals(7, catalogue.size());

        CourseCatalogue chapter = catalogue.get(0);
        assertEquals(1, chapter.getLevel());
        // A chapter has no content of its own: an empty content URL and no local file path.
        assertEquals("", chapter.getContentUrl());
        assertNull(chapter.getFilePath());
        // The double space of the name is taken out.
        assertEquals("第一章计算机基础知识", chapter.getNodeName());

        CourseCatalogue video = catalogue.get(3);
        assertEquals("二进制", video.getNodeName());
        assertEquals(3, video.getLevel());
        assertEquals("OC103-1-2", video.getParentId());
        // Durations are in seconds: 45 is shown on screen as 时长 00:00:45.
        assertEquals(45, video.getDuration());
        // This test seeds no study record, so the video shows no time studied.
        assertEquals(0, video.getStudyDuration());
        // The local path is the SD-card base, then /video/C103/, then the MD5 of the video's node
        // id. startsWith leaves room for any suffix after that.
        assertTrue(video.getFilePath().startsWith(ResourceFactory.BASE_PATH_ON_SDCARD + "/video/C103/"
                + MD5Util.getMD5String("OC103-1-2-1")));
    }

    @Test
    public void aVideoIsFetchedThroughItsSectionOnly() {
        Bundle bundle = new Bundle();
        bundle.putString("LinkNode", "OC103-1-2");
        bundle.putString("VideoNode", "OC103-1-2-1");
        Video video = new RefreshUrlManager(app, "refresh_1").getDataFromServer(bundle);
        assertEquals("OC103-1-2-1", video.getNodeId());
        // The play URL points at the local server's files path for course C103.
        assertTrue(video.getVideoUrl().startsWith("http://127.0.0.1:18080/files/video/C103/"));

        // Another section is no link to the video.
        bundle.putString("LinkNode", "OC103-2");
        // OC103-2 does not link to this video, so no video is returned; a new manager key is used
        // for this request.
        assertNull(new RefreshUrlManager(app, "refresh_2").getDataFromServer(bundle));
    }
}
