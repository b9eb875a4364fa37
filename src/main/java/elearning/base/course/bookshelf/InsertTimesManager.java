package elearning.base.course.bookshelf;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Counts the student's clicks on the current course's lectures (ZGNY) on the server.
 */
public class InsertTimesManager {

    /**
     * Adds times clicks to the current course's count. Blocking; a failed post is not repeated.
     */
    public static void uploadClickTimes(int times) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
        list.add(new BasicNameValuePair("CourseId", App.getCurCourseId()));
        list.add(new BasicNameValuePair("Times", String.valueOf(times)));
        CSInteraction.getInstance().post(UFSUrlHelper.getInsertTimesUrl(), new UFSParams(UFSParams.ParamType.JSON, list));
    }
}
