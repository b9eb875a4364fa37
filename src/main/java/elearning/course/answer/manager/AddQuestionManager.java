/*
 * Posts a new course question and returns a Question whose isResponseOK tells whether the server
 * accepted it. Title, body and key come from the bundle. Course id and semester id come from App's
 * current course and semester, so App.currentCourse must be set before the call. parse does not
 * read the response body; it copies the flag that getResponseString set, so the two must run in
 * that order.
 */
package elearning.course.answer.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.UFSParams.ParamType;
import elearning.common.http.UrlHelper;
import elearning.course.answer.constant.QAContant.AddQuestionConstant;
import elearning.course.answer.model.Question;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AddQuestionManager extends AbstractManager<Question> {

    private static final String TAG = "AddQuestionManager";
    /**
     * Only ever set to true, so a reused manager keeps reporting success after one good post.
     */
    private boolean isResponseOK;

    public AddQuestionManager(Context context) {
        super(context, TAG);
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(AddQuestionConstant.SESSION_KEY, App.user.getUFSSesstionKey()));
        addParam(bundle, params, AddQuestionConstant.TITLE);
        addParam(bundle, params, AddQuestionConstant.BODY);
        addParam(bundle, params, AddQuestionConstant.KEY);
        params.add(new BasicNameValuePair(AddQuestionConstant.COURSE_ID, App.currentCourse.id));
        params.add(new BasicNameValuePair(AddQuestionConstant.SEMESTER_ID, App.getCurrentSemesterId()));
        String response = null;
        ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getSaveQuestion(), new UFSParams(ParamType.JSON, params));
        if (responseInfo.isResponseOK()) {
            isResponseOK = true;
            response = responseInfo.responseString;
        }
        // Stays null unless the server answered OK.
        return response;
    }

    @Override
    protected Question parse(String responseString) {
        Question record = new Question();
        record.isResponseOK = this.isResponseOK;
        return record;
    }

}
