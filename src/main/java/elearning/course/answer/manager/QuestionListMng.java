/*
 * Fetches one page of questions for the current course and semester. getResponseString posts the
 * semester id, session key and course id from App, the page index from the bundle and a fixed page
 * size; if the post fails, it falls back to the base class's getResponseString. parse maps each
 * entry of Data.QAList to a Question. Each Question gets its id, cleaned text, reply count,
 * publisher, last replyer and open course id, plus the last reply time when there is one.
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
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.util.DateUtil;
import elearning.course.answer.constant.QAContant.QuestionListConstant;
import elearning.course.answer.model.Question;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <strong>课程问答列表</strong><br>
 * 
 */
public class QuestionListMng extends AbstractManager<List<Question>> {

	private static final String TAG = "AnswerListMng";
	    
	    /**
	     * <strong>default</strong><br>
	     * @param context
	     */
	    public QuestionListMng(Context context) {
	        super(context, TAG);
	    }

	    public QuestionListMng(Context context, String logFlag) {
	        super(context, logFlag);
	    }

	    @Override
	    protected String getResponseString(Bundle bundle) {
	        final List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
	        param.add(new BasicNameValuePair("SemesterId", App.getCurrentSemesterId()));
	        // Calling toString() on the session key means a null key throws here instead of
	        // sending an empty value.
	        param.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()
	                .toString()));
	        param.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
	        // PageIndex is passed on as the bundle's string, for example "2"; a missing key sends
	        // null.
	        param.add(new BasicNameValuePair("PageIndex", bundle.getString("PageIndex")));
	        param.add(new BasicNameValuePair("PageSize", QuestionListConstant.PAGE_SIZE+""));
	        
	        ResponseInfo responseInfo = CSInteraction.getInstance().post(
	                UFSUrlHelper.getCourseQAListUrl(), new UFSParams(ParamType.JSON, param));
	        String responseString = null;
	        if (responseInfo.isResponseOK()) {
	            responseString = responseInfo.responseString;
	        } else {
	            responseString = super.getResponseString(bundle);
	        }
	        return responseString;
	    }

	    @Override
	    protected List<Question> parse(String responseString) {
	        // result stays null only when the response is null; otherwise it is a list, possibly
	        // empty.
	        List<Question> result = null;
	        if (responseString != null) {
	            try {
	                result = new ArrayList<Question>();
	                JSONObject listjsonObject = new JSONObject(responseString).getJSONObject("Data");
	                JSONArray listjsonArray = listjsonObject.getJSONArray("QAList");
	                for (int i = 0; i < listjsonArray.length(); i++) {
	                    JSONObject jsonObject = listjsonArray.getJSONObject(i);
	                    Question question = new Question();
	                    // In the body cleanup below, "&nbsp;" is removed before bare "&nbsp", so
	                    // "a&nbsp;b" becomes "ab"; the reverse order would leave "a;b".
	                    question.id = jsonObject.getString("Id");
	                    // The "&nbsp" text is stripped from the question body before display.
	                    question.question = jsonObject.getString("Question").replace("&nbsp;", "")
	                            .replace("&nbsp", "");
	                    question.replyCount = jsonObject.getInt("ReplyCount");
	                    String string = jsonObject.getString("Publisher");
	                    // The publisher keeps only the text before the first "_". A publisher with no "_" is kept whole.
	                    int publisherSeparatorIndex = string.indexOf("_");
	                    question.publisher = publisherSeparatorIndex >= 0 ? string.substring(0, publisherSeparatorIndex) : string;
	                    question.lastReplyer = jsonObject.getString("LastReplyer");
	                    question.openCourseId = jsonObject.getString("OpenCourseId");
	                    String lastReplyTime = jsonObject.getString("LastReplyTime");
	                    // A JSON null read with getString arrives as the text "null", so a
	                    // question with no reply keeps the default lastReplyTime.
	                    if(!"null".equals(lastReplyTime)){
	                    	// Uses the same conversion as the answer header: server time to
	                    	// milliseconds, then divided by 1000 and formatted from seconds.
	                    	question.lastReplyTime = DateUtil.getTimeFromSecond(DateUtil
		                            .transServerData2Long(lastReplyTime) / 1000);
	                    }
	                    result.add(question);
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        return result;
	    }

}
