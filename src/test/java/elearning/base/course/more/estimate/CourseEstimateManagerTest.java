/*
 * Fetches the course evaluation of C103 from the local server through CourseEstimateManager, fills
 * in scores and a memo and submits them. It then checks what the server's store kept. The second
 * test shows that submit refuses an estimate in which a rated item is left at zero, and that
 * nothing is stored then. setUp signs a student in and sets the current course; tearDown undoes
 * both and stops the server.
 */
package elearning.base.course.more.estimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import config.Course;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * The course evaluation of CourseEstimatePage: its items from the server and the rating handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseEstimateManagerTest {

    private SchoolServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        context = RuntimeEnvironment.getApplication();
        App.setApplicationContext(context);
        new AppBuildConfig(context);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.setUser(context, App.getUserManager(context).getFromNetwork("2021001", "jl2021001"));
        // Only the course id is set; the manager's requests here are for course C103.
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
    public void theItemsComeAndTheRatingIsKeptForTheCourse() {
        CourseEstimateManager manager = new CourseEstimateManager();
        CourseEstimate estimate = manager.get(context);
        // Four items come back: the first is rated out of 5, and the fourth has a total of 0 and
        // is given only a memo.
        assertEquals(4, estimate.courseEstimateItems.length);
        assertEquals("E01", estimate.courseEstimateItems[0].id);
        assertEquals("课程内容充实，重点突出", estimate.courseEstimateItems[0].paramContent);
        assertEquals(5, estimate.courseEstimateItems[0].totalScore);
        assertEquals(0, estimate.courseEstimateItems[3].totalScore);

        estimate.courseEstimateItems[0].score = 4;
        estimate.courseEstimateItems[1].score = 5;
        estimate.courseEstimateItems[2].score = 3;
        estimate.courseEstimateItems[3].memo = "希望多些例题";

        // submit returns true once the server accepts; the store then holds a record for the
        // course with the items in their order.
        assertTrue(manager.submit(estimate));
        JsonObject kept = server.store.find("courseestimates", "CourseId", "C103");
        assertEquals("S1001", kept.get("StudentId").getAsString());
        assertEquals(3, kept.getAsJsonArray("Items").get(2).getAsJsonObject().get("Score").getAsInt());
        assertEquals("希望多些例题", kept.getAsJsonArray("Items").get(3).getAsJsonObject().get("Memo").getAsString());
    }

    @Test
    public void aRatedItemLeftAtNoScoreIsRefused() {
        CourseEstimateManager manager = new CourseEstimateManager();
        CourseEstimate estimate = manager.get(context);
        // Only the first of the three rated items gets a score, so submit returns false and
        // nothing is stored.
        estimate.courseEstimateItems[0].score = 4;

        assertFalse(manager.submit(estimate));
        // find returns null when no record matches the course.
        assertEquals(null, server.store.find("courseestimates", "CourseId", "C103"));
    }
}
