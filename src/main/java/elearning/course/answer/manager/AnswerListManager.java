/*
 * Loads one question together with all of its answers. getResponseString posts the session key,
 * open course id and question id to the answers address; when the post fails, it returns what the
 * base class's getResponseString gives instead. parse turns the JSON "Data" object into an Answer
 * that holds the question's own title, author, role, time and content, and it puts each reply into
 * answerslist.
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
import elearning.course.answer.constant.QAContant.AnswerConstant;
import elearning.course.answer.model.Answer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <strong>答案列表</strong><br>
 * 
 */
public class AnswerListManager extends AbstractManager<Answer> {

    private static final String TAG = "AnswersManager";
    
    /**
     * <strong>default</strong><br>
     * @param context
     */
    public AnswerListManager(Context context) {
        super(context, TAG);
    }
    
    public AnswerListManager(Context context, String logFlag) {
        super(context, logFlag);
    }
    
    @Override
    protected String getResponseString(Bundle bundle) {
        List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
        paramList.add(new BasicNameValuePair(AnswerConstant.SESSION_KEY,
                App.user.getUFSSesstionKey()));
        // The bundle keys "OpenCourseId" and "QAId" are literals that match the values of
        // AnswerConstant.OPEN_COURSE_ID and QUESTION_ANSWER_ID. A missing key sends a null value.
        paramList.add(new BasicNameValuePair(AnswerConstant.OPEN_COURSE_ID, bundle.getString("OpenCourseId")));
        paramList.add(new BasicNameValuePair(AnswerConstant.QUESTION_ANSWER_ID, bundle.getString("QAId")));
        ResponseInfo responseInfo = CSInteraction.getInstance().post(
                UFSUrlHelper.getAnswersUrl(), new UFSParams(ParamType.JSON, paramList));
        String responseString = null;
        if (responseInfo.isResponseOK()) {
            responseString = responseInfo.responseString;
        } else {
            responseString = super.getResponseString(bundle);
        }
        return responseString;
    }

    @Override
    protected Answer parse(String responseString) {
        final Answer answer = new Answer();
        // A null response gives an empty Answer rather than null.
        if (responseString != null) {
            try {
            	ArrayList<Answer> result = new ArrayList<Answer>();
                JSONObject datajsonObject = new JSONObject(responseString).getJSONObject("Data");
                answer.title = datajsonObject.getString("Title");
                String string = datajsonObject.getString("Author");
                // The author keeps only the text before the first "_", e.g. "abc_12" becomes
                // "abc". An author with no "_" is kept whole.
                int authorSeparatorIndex = string.indexOf("_");
                answer.author = authorSeparatorIndex >= 0 ? string.substring(0, authorSeparatorIndex) : string;
                answer.role = datajsonObject.getString("Role");
                // The server time is converted to milliseconds, divided by 1000 and formatted from
                // seconds. The replies below pass milliseconds to a different DateUtil formatter,
                // so question and reply times go through different formatters.
                answer.publishTime = DateUtil.getTimeFromSecond(DateUtil
                        .transServerData2Long(datajsonObject.getString("PublishTime")) / 1000);
                answer.content = datajsonObject.getString("Content");
                // "Answers" is read as a string and then parsed as a JSON array.
                final JSONArray answersArray = new JSONArray(datajsonObject.getString("Answers"));
                for (int i = 0; i < answersArray.length(); i++) {
                	Answer answerDetail = new Answer();
                    JSONObject jsonObject = answersArray.getJSONObject(i);
                    String authorString = jsonObject.getString("Author");
                    int separatorIndex = authorString.indexOf("_");
                    answerDetail.author = separatorIndex >= 0 ? authorString.substring(0, separatorIndex) : authorString;
                    answerDetail.role = jsonObject.getString("Role");
                    answerDetail.publishTime = DateUtil.getDateFromMillis(DateUtil
                            .transServerData2Long(jsonObject.getString("PublishTime")));
                    answerDetail.content = jsonObject.getString("Content");
                    // Here i always equals the list size, so add(i, ...) appends the replies in
                    // server order.
                    result.add(i, answerDetail);
                }
                // The list is attached only after every reply has been parsed. A failure in any
                // reply leaves answerslist unset but keeps the question fields read before it.
                answer.answerslist = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return answer;
    }

}
