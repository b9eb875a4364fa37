/*
 * Posts a new answer to a question and reports only whether the post succeeded. getResponseString
 * sends the user's session key, plus the title, body, question id, course id and open course id
 * from the bundle, as a JSON body to the save-answer address. parse ignores the response text and
 * returns an Answer that carries the success flag. getResponseString sets that flag, so it must
 * run before parse for the result to mean anything.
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
import elearning.course.answer.constant.QAContant.AddAnswerConstant;
import elearning.course.answer.model.Answer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * <strong>Add answer</strong><br>
 * 
 */
public class AddAnswerManager extends AbstractManager<Answer> {

    private static final String TAG = "AddAnswerManager";
    /**
     * Starts false and is only ever set to true, so on a reused manager it stays true after the
     * first successful post.
     */
    private boolean isResponseOK;
    
    /**
     * <strong>default</strong><br>
     * @param context
     */
    public AddAnswerManager(Context context) {
        super(context, TAG);
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair(AddAnswerConstant.SESSION_KEY, App.user.getUFSSesstionKey()));
        addParam(bundle, params, AddAnswerConstant.TITLE);
        addParam(bundle, params, AddAnswerConstant.BODY);
        addParam(bundle, params, AddAnswerConstant.QA_ID);
        addParam(bundle, params, AddAnswerConstant.COURSE_ID);
        addParam(bundle, params, AddAnswerConstant.OPEN_COURSE_ID);
        String response = null;
        ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getSaveAnswerUrl(), new UFSParams(ParamType.JSON, params));
        if (responseInfo.isResponseOK()) {
        	isResponseOK = true;
        	response = responseInfo.responseString;
        }
        // Stays null unless the server answered OK.
        return response;
    }

    @Override
    protected Answer parse(String responseString) {
    	Answer record = new Answer();
    	record.isResponseOK = this.isResponseOK;
        return record;
    }

}
