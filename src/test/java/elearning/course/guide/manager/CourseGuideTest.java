/*
 * Reads course C103's study guides through CourseGuideManager, opens the newest one with
 * CourseNoticeDetailManager, then reads the list again. The second read must show that opening the
 * guide cleared its isNew mark and no other guide's. setUp signs in over the network and builds a
 * one-term shelf holding C103; tearDown clears that state and stops the server.
 */
package elearning.course.guide.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import config.Course;
import config.Resource;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.notice.model.CourseNotice;
import elearning.course.guide.model.CourseNoticeDetail;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** The study guides (pages 142, 144) through their managers, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CourseGuideTest {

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

    private List<CourseNotice> guides() {
        Bundle bundle = new Bundle();
        bundle.putString("CourseId", "C103");
        // The page index and page size are passed as strings, not ints.
        bundle.putString("PageIndex", "0");
        bundle.putString("PageSize", "10");
        return new CourseGuideManager(app).getDataServerPriority(bundle).getList();
    }

    @Test
    public void aGuideIsNewUntilItIsOpened() {
        CourseNotice latest = guides().get(0);
        assertEquals("第一章 学习要点", latest.getTitle());
        assertTrue(latest.isNew);

        Bundle bundle = new Bundle();
        // The detail request uses lower-case keys, unlike the list request, with values taken from
        // the list entry.
        bundle.putString("openCourseId", latest.openCourseId);
        bundle.putString("noticeId", latest.getId());
        bundle.putInt("categoryId", 1);
        CourseNoticeDetail detail = new CourseNoticeDetailManager(app).getDataFromServer(bundle);
        assertEquals("第一章 学习要点", detail.title);
        // The detail carries the guide's full text, which the list entry lacks.
        assertTrue(detail.content.contains("二进制"));

        // The list is read again, so the cleared mark must have come about through the detail
        // request.
        assertFalse(guides().get(0).isNew);
        // The next guide is still new, so opening one guide marks only that guide as read.
        assertTrue(guides().get(1).isNew);
    }
}
