/*
 * Hands in answers the way the answering screen does. An exercise is loaded through
 * HomeworkContentManager, answers are set on its question objects, and
 * HomeworkCacheMng.uploadContent sends them. The checks then read the score text and the answer
 * keys that come back into those same objects, and the scores that the list managers later fetch
 * from the server. The last test covers a refused paper, a stopped server and a missing user.
 */
package elearning.work.homework.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.model.question.BaseComprehendQuestion;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.work.homework.model.Homework;
import elearning.work.homework.model.HomeworkContent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/**
 * Answers handed in through HomeworkCacheMng (as HomeworkController does) and scored by the
 * replacement against its key.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCacheMngTest {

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
    }

    @After
    public void tearDown() {
        App.clearUser();
        server.stop();
    }

    /** The exercise as the list and the answering screen load it. */
    private Homework open(String exerciseId) {
        Homework homework = new Homework();
        homework.id = exerciseId;
        // The content comes from the server for the logged-in student. It carries the answer paper
        // record id that a submit later sends back.
        homework.content = new HomeworkContentManager(context, null, exerciseId).getDataFromServer(null);
        return homework;
    }

    @Test
    public void answersComeBackWithTheScoreTheServerGaveAndTheKey() {
        Homework homework = open("EX2021-JSJ-1");
        BaseQuestion[] q = homework.content.questions;
        q[0].studentAnswer = "B";
        q[1].studentAnswer = "C";
        ((BaseMultiQuestion) q[2]).studentAnswers.add("C");
        ((BaseMultiQuestion) q[2]).studentAnswers.add("A");
        q[3].studentAnswer = "1";
        // The gap-filling answer is given with surrounding spaces, and the key that comes back is
        // "TCP/IP" without them.
        q[4].studentAnswer = " TCP/IP ";

        // Nothing is mapped by hand after the upload: the asserts below read the key from q, the
        // very objects taken from homework.content.
        BaseHomework result = new HomeworkCacheMng(context, null, homework.id).uploadContent(homework);

        // q[1] was answered C against a key of A, so the score is not full marks.
        assertEquals("本次作业得分:80分<br/>本练习已提交1次", result.content.latestScore);
        assertEquals("A", q[1].correctAnswer);
        assertEquals("A,C", q[2].correctAnswer);
        assertEquals("TCP/IP", q[4].correctAnswer);
        // the list shows the score the server keeps: the exercise's own, the mean for its parent
        List<Homework> children = new HomeworkListMng(context, "children").getDataFromServer(bundle("EX2021-JSJ")).getList();
        assertEquals("80", children.get(0).tokenScore);
        List<BaseHomework> term = new HomeworkMng(context, null).getDataFromServer(new Bundle());
        assertEquals("EX2021-JSJ", term.get(0).id);
        // By the comment above, the parent shows the mean over its children. If the parent has one
        // other child, still unscored at 0 (for example EX2021-JSJ-2), then (80 + 0) / 2 gives 40.
        assertEquals("40", term.get(0).tokenScore);
    }

    @Test
    public void groupAnswersAreHandedInPerSubQuestion() {
        Homework homework = open("EX2021-YY");
        BaseQuestion[] q = homework.content.questions;
        q[0].studentAnswer = "B";
        BaseQuestion[] cloze = ((BaseComprehendQuestion) q[1]).questions;
        cloze[0].studentAnswer = "A";
        cloze[1].studentAnswer = "A";
        BaseQuestion[] reading = ((BaseComprehendQuestion) q[2]).questions;
        reading[0].studentAnswer = "C";

        // Cloze and reading answers are set on each sub-question, not on the group; reading[1] is
        // left unanswered.
        new HomeworkCacheMng(context, null, homework.id).uploadContent(homework);

        // Here the score is read from the homework that was passed in, not from the returned
        // value.
        assertEquals("本次作业得分:60分<br/>本练习已提交1次", homework.content.latestScore);
        assertEquals("B", cloze[1].correctAnswer);
        assertEquals("A", reading[1].correctAnswer);
        // the next load of the exercise gives the sub-questions' answers back
        BaseQuestion[] again = open("EX2021-YY").content.questions;
        // A fresh load returns the saved sub-question answer, so answers are stored per
        // sub-question on the server.
        assertEquals("A", ((BaseComprehendQuestion) again[1]).questions[1].studentAnswer);
    }

    @Test
    public void aSubmitThatFailsIsSeenAsFailed() {
        Homework homework = open("EX2021-JSJ-2");
        homework.content.questions[0].studentAnswer = "C";
        HomeworkCacheMng cacheMng = new HomeworkCacheMng(context, null, homework.id);

        // an answer paper the server did not give out is refused
        ((HomeworkContent) homework.content).answerPaperRecordId = "APR-OTHER";
        // The refusal comes back as a result whose latestScore is null, not as an exception.
        assertNull(cacheMng.uploadContent(homework).content.latestScore);

        // no server
        ((HomeworkContent) homework.content).answerPaperRecordId = "APR-EX2021-JSJ-2-S1001";
        server.stop();
        assertNull(cacheMng.uploadContent(homework).content.latestScore);

        App.clearUser();
        // Without a user, uploadContent gives no result at all.
        assertNull(cacheMng.uploadContent(homework));
    }

    private static Bundle bundle(String exerciseId) {
        Bundle bundle = new Bundle();
        bundle.putString("ExerciseId", exerciseId);
        return bundle;
    }
}
