/*
 * Checks that AnswerListManager.parse reads the same "/Date(ms)/" value as one moment for both the
 * question and its reply: the question gets the date and time cut to 16 characters, the reply only
 * the date.
 */
package elearning.course.answer.manager;

import static org.junit.Assert.assertEquals;

import elearning.base.util.DateUtil;
import elearning.course.answer.model.Answer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerTimeTest {

    /** The question's "/Date(ms)/" time shows the same moment as a reply's (getTimeFromSecond takes seconds). */
    @Test
    public void questionTimeIsTheServerMoment() {
        // One instant is used for both times, so any difference in how the two are parsed shows up
        // as a mismatch.
        long ms = 1400000000000L;
        Answer answer = new AnswerListManager(RuntimeEnvironment.getApplication()).parse(
                "{\"Data\":{\"Title\":\"t\",\"Author\":\"a_1\",\"Role\":\"学生\",\"PublishTime\":\"/Date(" + ms + ")/\","
                        + "\"Content\":\"c\",\"Answers\":[{\"Author\":\"b_2\",\"Role\":\"教师\",\"PublishTime\":\"/Date(" + ms + ")/\",\"Content\":\"r\"}]}}");
        assertEquals(DateUtil.getDateTimeFromMillis(ms).substring(0, 16), answer.publishTime);
        assertEquals(DateUtil.getDateFromMillis(ms), answer.answerslist.get(0).publishTime);
    }
}
