/*
 * Loads one homework's detail by posting the session key and exercise id to the exam detail
 * endpoint, then parses the reply into a HomeworkContent. Besides id, name and questions, parse
 * keeps four record ids that HomeworkCacheMng.uploadContent later sends back with the answers.
 */
package elearning.work.homework.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.homework.base.manager.BaseHomeworkContentManager;
import elearning.base.course.homework.base.model.item.BaseHomeworkContent;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.cryption.MD5Util;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.work.homework.constant.HomeworkConstant;
import elearning.work.homework.model.HomeworkContent;
import elearning.work.homework.parse.QuestionParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HomeworkContentManager extends BaseHomeworkContentManager {
    private static final String TAG = "HomeworkContentManager_";

    public HomeworkContentManager(Context context, String courseId, String homeworkId) {
        // The tag joins TAG, the course id and the MD5 of the homework id; for example, course c1
        // gives HomeworkContentManager_c1_ followed by the hash.
        super(context, courseId, homeworkId, getTag(courseId, homeworkId));
        // Turns off needCache, a flag inherited from the base class, for this manager.
        needCache = false;
    }

    private static String getTag(String courseId, String homeworkId) {
        return TAG + courseId + "_" + MD5Util.getMD5String(homeworkId);
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(HomeworkConstant.SaveConstant.SESSION_KEY, App.user
                .getUFSSesstionKey()));
        params.add(new BasicNameValuePair(HomeworkConstant.SaveConstant.EXERCISE_ID, homeworkId));
        ResponseInfo responseInfo = CSInteraction.getInstance().post(
                UrlHelper.getExamDetailUrl(), new UFSParams(UFSParams.ParamType.JSON, params));
        // A non-OK response becomes null instead of the body.
        return responseInfo.isResponseOK() ? responseInfo.responseString : null;
    }

    /**
     * The fields are read from the Data object. QuestionGroups is optional and is parsed by
     * QuestionParser only when it is present and not JSON null. A missing Data, or any other parse
     * error, returns null.
     */
    @Override
    protected BaseHomeworkContent parse(String responseString) {
        HomeworkContent content = new HomeworkContent();
        try {
            JSONObject root = new JSONObject(responseString);
            JSONObject jsonObject = root.getJSONObject(HomeworkConstant.SaveConstant.DATA);
            content.id = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.ID, jsonObject);
            content.name = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.NAME, jsonObject);
            content.answerPaperRecordId = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.ANSWER_PAPER_RECORD_ID, jsonObject);
            content.arrangementId = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.ARRANGEMENT_ID, jsonObject);
            content.studentTestActivityScoreId = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.STUDENT_TEST_ACTIVITY_SCORE_ID, jsonObject);
            // ipAddress is taken from the server reply, not from the device.
            content.ipAddress = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.IP_ADDRESS, jsonObject);
            if (jsonObject.has(HomeworkConstant.SaveConstant.QUESTIONGROUPS) && !jsonObject.isNull(HomeworkConstant.SaveConstant.QUESTIONGROUPS)) {
                content.questions = new QuestionParser().parseQuestionGroups(jsonObject.getJSONArray(HomeworkConstant.SaveConstant.QUESTIONGROUPS));
            }
        } catch (Exception e) {
            e.printStackTrace();
            content = null;
        }
        return content;
    }
}
