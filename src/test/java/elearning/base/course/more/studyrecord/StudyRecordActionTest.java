/*
 * Checks the study-record cycle against a local SchoolServer: each study session creates a record
 * for a branch, saves it and resets the record manager, and the records then pile up locally per
 * course. Upload sends them and empties the local store, and download reads them back as DRecords
 * to compare with the local collections. The setup gives App a college address and a current
 * course "C101" before the action is fetched, because the queries below all name that course.
 * Without a signed-in user, the server refuses both upload and download and the local records are
 * kept.
 */
package elearning.base.course.more.studyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import config.Course;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.courseware.Branch;
import elearning.base.course.more.studyrecord.manager.URecordManager;
import elearning.base.course.more.studyrecord.model.DRecord;
import elearning.base.course.more.studyrecord.model.URecordColl;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class StudyRecordActionTest {

    private SchoolServer server;
    private Application app;
    /**
     * Fetched from App only after App holds its context, college address and course.
     */
    private StudyRecordAction action;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        // Built before the App setters, which may read the build configuration it sets up.
        new AppBuildConfig(app);
        App.setApplicationContext(app);
        App.setCollegeUrl("edu.zalteno.jldx");
        App.currentCourse = new Course();
        // Must equal the course id passed to every query below, or the counts would come back
        // empty.
        App.currentCourse.id = "C101";
        action = App.getStudyRecordAction();
    }

    @After
    public void tearDown() {
        server.stop();
        App.clearUser();
        App.clearCourseDate();
    }

    /** Studies the branch once for a few ms: opened, saved when the student comes back, ended. */
    private void study(String nid) throws InterruptedException {
        Branch branch = new Branch();
        branch.id = nid;
        branch.courseWareType = "online";
        branch.needRecord = true;
        // The branch is flagged needRecord and typed "online"; the online type is what
        // getStudyTime filters on at the end.
        action.createRecord(branch);
        // Each session lasts at least 5 ms, which is the lower bound the duration check relies on.
        Thread.sleep(5);
        action.saveRecord(app);
        // Clears the current record so that the next call to study starts a fresh one rather than
        // extending this one.
        URecordManager.resetRecord(false);
    }

    @Test
    public void aSavedRecordIsUploadedAndReadBackByDownload() throws InterruptedException {
        App.setUser(app, App.getUserManager(app).getFromNetwork("2021001", "jl2021001"));
        study("N1");
        study("N1");
        study("N2");
        List<URecordColl> local = action.getURecordColls(app, "C101");
        // Three sessions give three raw records but only two collections, because the two N1
        // sessions merge into one with studyTimes 2.
        assertEquals(3, action.getURecordCount(app, "C101"));
        assertEquals(2, local.size());

        assertTrue(action.uploadRecords(app, "C101"));
        // A successful upload removes every local record of the course.
        assertEquals(0, action.getURecordCount(app, "C101"));
        assertTrue(action.downloadRecords(app, "C101"));

        List<DRecord> downloaded = action.getDRecords(app, "C101");
        assertEquals(2, downloaded.size());
        for (URecordColl coll : local) {
            // The two downloads have no set order, so each local collection is paired with
            // whichever download has its nid.
            DRecord record = downloaded.get(coll.nid.equals(downloaded.get(0).nid) ? 0 : 1);
            assertEquals(coll.nid, record.nid);
            assertEquals(coll.studyTimes, record.studyTimes);
            // For N1, two sessions of at least 5 ms each give a duration of at least 10.
            assertTrue(coll.duration >= 5L * coll.studyTimes);
            assertEquals(coll.duration, record.duration);
        }
        // Three online sessions give 3, which is the session count and not the milliseconds slept.
        assertEquals(3, action.getStudyTime(app, "C101", "online"));
    }

    @Test
    public void aRefusedUploadKeepsTheRecords() throws InterruptedException {
        // No login: the server does not know the session.
        study("N1");

        // Upload fails with no session, and the single local record is still counted afterwards.
        assertFalse(action.uploadRecords(app, "C101"));
        assertEquals(1, action.getURecordCount(app, "C101"));
        assertFalse(action.downloadRecords(app, "C101"));
    }
}
