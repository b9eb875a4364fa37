package elearning.base.course.more.teacherpj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import config.Course;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.ResponseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * The teacher rating that TeacherPJPage hands in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherPJManagerTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        Context context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
        new AppBuildConfig(context);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.setUser(context, App.getUserManager(context).getFromNetwork("2021001", "jl2021001"));
        App.currentCourse = new Course();
        App.currentCourse.id = "C103";
    }

    @After
    public void tearDown() {
        App.clearUser();
        App.currentCourse = null;
        server.stop();
    }

    @Test
    public void theRatingIsKeptForTheCourse() {
        TeacherPJ pj = new TeacherPJ();
        pj.score = 90;
        pj.comments = "讲解清楚";

        assertTrue(new TeacherPJManager().submit(pj).isResponseOK());
        JsonObject kept = server.store.find("teacherratings", "CourseId", "C103");
        assertEquals(90, kept.get("Score").getAsInt());
        assertEquals("讲解清楚", kept.get("Comments").getAsString());
    }

    @Test
    public void aRatingWithoutACommentIsRefusedWithTheServersText() {
        TeacherPJ pj = new TeacherPJ();
        pj.score = 90;
        pj.comments = " ";

        ResponseInfo info = new TeacherPJManager().submit(pj);
        assertFalse(info.isResponseOK());
        assertTrue(info.responseString.contains("请输入对老师的评价"));
    }
}
