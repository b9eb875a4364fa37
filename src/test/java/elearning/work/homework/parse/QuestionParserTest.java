/*
 * Loads one exercise through HomeworkContentManager and checks how QuestionParser turns its
 * question groups into question objects. Each group's type string picks the class and the numeric
 * type. Questions are numbered 1-based across groups, option ids come from the data, and the key
 * stays empty until a submit. Cloze and reading groups become comprehend questions that hold
 * single-choice sub-questions.
 */
package elearning.work.homework.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.homework.base.model.question.BaseComprehendQuestion;
import elearning.base.course.homework.base.model.question.BaseGapFillingQuestion;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.work.homework.manager.HomeworkContentManager;
import elearning.work.homework.model.HomeworkContent;
import elearning.work.homework.model.JudgementQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** One exercise's questions, as HomeworkContentManager loads them, read by QuestionParser. */
@RunWith(RobolectricTestRunner.class)
public class QuestionParserTest {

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

    @Test
    public void eachGroupTypeGivesItsQuestionKindNumberedAcrossGroups() {
        HomeworkContent content = (HomeworkContent) new HomeworkContentManager(context, null, "EX2021-JSJ-1")
                .getDataFromServer(null);

        // These two ids from the paper are what a later submit needs; HomeworkCacheMngTest shows
        // that a different record id is refused.
        assertEquals("APR-EX2021-JSJ-1-S1001", content.answerPaperRecordId);
        assertEquals("ARR-JSJ-1", content.arrangementId);
        BaseQuestion[] questions = content.questions;
        assertEquals(5, questions.length);
        assertTrue(questions[0] instanceof BaseSingleQuestion);
        assertTrue(questions[1] instanceof BaseSingleQuestion);
        assertTrue(questions[2] instanceof BaseMultiQuestion);
        assertTrue(questions[3] instanceof JudgementQuestion);
        // "填 空 题": spaces in the group type are stripped
        assertTrue(questions[4] instanceof BaseGapFillingQuestion);
        // Expected type codes by position: single choice 1, multiple choice 2, judgement 4, gap
        // filling 8.
        int[] types = {1, 1, 2, 4, 8};
        for (int i = 0; i < questions.length; i++) {
            assertEquals(types[i], questions[i].type);
            // Numbering runs on across groups: the two single-choice questions are 1 and 2, and
            // the multiple-choice question that follows is 3.
            assertEquals(i + 1, questions[i].order);
            // the key comes only with the result of a submit
            assertEquals("", questions[i].correctAnswer);
        }
        assertEquals(4, ((BaseMultiQuestion) questions[2]).options.length);
        // The judgement question's second option has the id "2". The single-choice option below
        // instead keeps the server's own id.
        assertEquals("2", ((JudgementQuestion) questions[3]).options[1].id);
        assertEquals("JSJ1-Q1-B", ((BaseSingleQuestion) questions[0]).options[1].id);
    }

    @Test
    public void clozeAndReadingAreGroupsOfSingleChoiceSubQuestions() {
        BaseQuestion[] questions = new HomeworkContentManager(context, null, "EX2021-YY").getDataFromServer(null).questions;

        assertEquals(3, questions.length);
        // The cloze group gets type 9 and the reading group type 10, each with the group's name.
        assertEquals(9, questions[1].type);
        assertEquals("完形填空", questions[1].name);
        assertEquals(10, questions[2].type);
        BaseQuestion[] subs = ((BaseComprehendQuestion) questions[2]).questions;
        assertEquals(2, subs.length);
        assertTrue(subs[0] instanceof BaseSingleQuestion);
        // Sub-questions get the same type 1 as a standalone single-choice question.
        assertEquals(1, subs[0].type);
        // sub-questions are numbered within their group
        assertEquals(1, subs[0].order);
        assertEquals(2, subs[1].order);
        assertEquals(3, ((BaseSingleQuestion) subs[0]).options.length);
        // The score is parsed as a double and compared exactly, with a delta of 0.
        assertEquals(20.0, subs[0].score, 0);
    }
}
