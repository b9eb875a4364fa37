/*
 * Fetches one homework's details and parses its questions. getResponseString posts the session
 * key, the homework id as "TaskBatch" and the course id, and returns the body only on an OK
 * response, otherwise null. parse reads the "Data" array and hands it to WHDX_QuestioParser.
 */
package elearning.base.course.homework.whdx.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.homework.base.manager.BaseHomeworkContentManager;
import elearning.base.course.homework.base.model.item.BaseHomeworkContent;
import elearning.base.course.homework.whdx.manager.parser.WHDX_QuestioParser;
import elearning.base.course.homework.whdx.url.WHDX_HomeworkUrlHelper;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WHDX_HomeworkContentManager extends BaseHomeworkContentManager {

    public WHDX_HomeworkContentManager(Context context, String courseId, String homeworkId) {
        super(context, courseId, homeworkId);
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        String result = null;
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("SessionKey", App.user.getCollegeSesstionKey()));
        list.add(new BasicNameValuePair("TaskBatch", homeworkId));
        list.add(new BasicNameValuePair("CourseId", courseId));
        // The parameters are sent as JSON to the exam-detail URL.
        ResponseInfo response = CSInteraction.getInstance().post(WHDX_HomeworkUrlHelper.getExamDetailUrl(), new UFSParams(UFSParams.ParamType.JSON, list));
        if(response.isResponseOK()) {
            result = response.responseString;
        }
        return result;
    }

    @Override
    protected BaseHomeworkContent parse(String jsonString) {
        BaseHomeworkContent homeworkContent = new BaseHomeworkContent();
        homeworkContent.id = homeworkId;
        // Malformed JSON, a missing "Data" array or a parser failure turns the result into null
        // rather than content with only some questions.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray QuestionList = jsonObject.getJSONArray("Data");
            WHDX_QuestioParser pullParser = new WHDX_QuestioParser();
            homeworkContent.questions=pullParser.parseQuestions(QuestionList);
        } catch (Exception e) {
            homeworkContent=null;
        }
        return homeworkContent;
    }

}
