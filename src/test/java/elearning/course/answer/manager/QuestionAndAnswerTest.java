/*
 * Exercises the Q&A managers directly, with no screens, against the local SchoolServer. setUp
 * signs in over the network and builds a minimal shelf in App: one term, 2020-2, whose only course
 * is C103. The main test posts a question, finds it first on page 0, answers it, reads the thread
 * and checks that the reply count rose. tearDown stops the server and clears the user and course
 * state that setUp placed in App.
 */
package elearning.course.answer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import config.Course;
import config.Resource;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.course.answer.model.Answer;
import elearning.course.answer.model.Question;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** The course Q&A (pages 138–141) through its managers, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAndAnswerTest {

    private SchoolServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
        app = RuntimeEnvironment.getApplication();
        new AppBuildConfig(app);
        App.setApplicationContext(app);
        App.setCollegeUrl("edu.zalteno.jldx");
        // Signing in through the network gives this server a session for the student. The refusal
        // test depends on a new server not having that session.
        App.setUser(app, App.getUserManager(app).getFromNetwork("2021001", "jl2021001"));
        App.currentCourse = new Course();
        App.currentCourse.id = "C103";
        Resource term = new Resource();
        term.id = "2020-2";
        // The only course of the only term is the current course. The openCourseId checked later,
        // 2020-2-C103, joins these two ids.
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

    private List<Question> firstPage() {
        Bundle bundle = new Bundle();
        bundle.putString("PageIndex", "0");
        return new QuestionListMng(app, "QuestionListMng_C103").getDataServerPriority(bundle);
    }

    @Test
    public void anAskedQuestionIsListedAndItsAnswerShown() {
        Bundle ask = new Bundle();
        ask.putString("Title", "页眉");
        ask.putString("Body", "怎样让首页不显示页眉？");
        ask.putString("Key", "Word");
        assertTrue(new AddQuestionManager(app).getDataFromServer(ask).isResponseOK);

        // The newest question comes first, with the asker's name cut at "_".
        Question asked = firstPage().get(0);
        assertEquals("怎样让首页不显示页眉？", asked.question);
        assertEquals("张明", asked.publisher);
        // A new question starts with no replies. The last assertion checks that the answer raises
        // this to 1.
        assertEquals(0, asked.replyCount);
        assertEquals("2020-2-C103", asked.openCourseId);

        Bundle reply = new Bundle();
        reply.putString("Title", "");
        reply.putString("Body", "在页面设置里勾选首页不同。");
        reply.putString("QAId", asked.id);
        reply.putString("OpenCourseId", asked.openCourseId);
        reply.putString("CourseId", "C103");
        assertTrue(new AddAnswerManager(app).getDataFromServer(reply).isResponseOK);

        Bundle thread = new Bundle();
        thread.putString("OpenCourseId", asked.openCourseId);
        thread.putString("QAId", asked.id);
        // The manager's key repeats the openCourseId and question id that the bundle also carries.
        Answer answer = new AnswerListManager(app, "AnswerListManager_" + asked.openCourseId + "_" + asked.id)
                .getDataServerPriority(thread);
        assertEquals("张明", answer.author);
        assertEquals("怎样让首页不显示页眉？", answer.content);
        assertEquals(1, answer.answerslist.size());
        assertEquals("在页面设置里勾选首页不同。", answer.answerslist.get(0).content);
        assertEquals("学生", answer.answerslist.get(0).role);
        // The list is read again from the server, so the count reflects the answer just posted.
        assertEquals(1, firstPage().get(0).replyCount);
    }

    @Test
    public void aQuestionTheSchoolRefusesIsNotSent() throws Exception {
        // A new server knows no session: the post is refused and reported so.
        server.stop();
        // Assigned to the field so that tearDown stops this second server and not the one already
        // stopped.
        server = SchoolServer.start();
        Bundle ask = new Bundle();
        ask.putString("Body", "问题");
        // The refusal comes back as a result with isResponseOK false, not as an exception.
        assertFalse(new AddQuestionManager(app).getDataFromServer(ask).isResponseOK);
    }
}
