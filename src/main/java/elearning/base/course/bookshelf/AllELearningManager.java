package elearning.base.course.bookshelf;

import android.content.Context;
import android.os.Bundle;

import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A school's catalogue of one term as a shelf (the course picker of MyCoursePage): every course
 * of the school's index-th term, in the shape of the student's shelf.
 */
public class AllELearningManager extends ELearningManager {

    private String school;
    private int index;

    /**
     * @param school the school's college URL (MyExpandableListAdapter.schools)
     * @param index  the term, counted in the school's catalogue
     */
    public AllELearningManager(Context context, String school, int index) {
        super(context, "AllELearningManager_" + school + "_" + index);
        this.school = school;
        this.index = index;
    }

    @Override
    protected String getResponseString(Bundle params) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("CollegeUrl", school));
        list.add(new BasicNameValuePair("TermIndex", String.valueOf(index)));
        ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getCollegeCourseListUrl(),
                new UFSParams(UFSParams.ParamType.JSON, list));
        return info.isResponseOK() ? info.responseString : null;
    }
}
