/*
 * Loads a course's homework list and maps each entry of the response's "Data" array into a
 * WHDX_Homework. The fields are filled from server keys, and time strings are converted to long
 * values through DateUtil.
 */
package elearning.base.course.homework.whdx.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.homework.base.manager.BaseHomeworkManager;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.whdx.model.WHDX_Homework;
import elearning.base.course.homework.whdx.url.WHDX_HomeworkUrlHelper;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WHDX_HomeworkManager extends BaseHomeworkManager {

    public WHDX_HomeworkManager(Context context, String courseId) {
        super(context, courseId);
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        String result = null;
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("CourseId", courseId));
        list.add(new BasicNameValuePair("SessionKey", App.user.getCollegeSesstionKey()));
        ResponseInfo responseInfo = CSInteraction.getInstance().post(
                WHDX_HomeworkUrlHelper.getExamListUrl(),
                new UFSParams(UFSParams.ParamType.JSON, list));
        // Unlike the content manager, this returns the body without checking isResponseOK, so the
        // body of a failed response still goes to parse.
        result = responseInfo.responseString;
        return result;
    }

    @Override
    protected List<BaseHomework> parse(String jsonString) {
        List<BaseHomework> list = new ArrayList<BaseHomework>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            for(int j=0;j<jsonArray.length();j++) {
                JSONObject obj = jsonArray.getJSONObject(j);
                WHDX_Homework homework = new WHDX_Homework();
                homework.id = ParserJSONUtil.getString("TaskBatch", obj);
                // The title is the course name with the homework id joined directly, with no
                // separator: "Math" and "12" give "Math12".
                homework.title = ParserJSONUtil.getString("CourseName", obj)+homework.id;
                homework.status = ParserJSONUtil.getInt("State", obj);
                // The question and completion counts are kept as strings in the homework's data
                // map, under the same key names.
                homework.setData("QuestionNum", ParserJSONUtil.getString("QuestionNum",obj));
                homework.setData("CompleteNum", ParserJSONUtil.getString("CompleteNum",obj));
                // "TakenScore" is stored as a string in tokenScore.
                homework.tokenScore = ParserJSONUtil.getString("TakenScore",obj);
                homework.submitTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("SubmitTime",obj));
                // The server's "CreatedTime" serves as the homework's startTime.
                homework.startTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("CreatedTime",obj));
                homework.endTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime",obj));
                homework.teacher = ParserJSONUtil.getString("TeacherName",obj);
                homework.appraiseText = ParserJSONUtil.getString("AppraiseText",obj);
                homework.appraiseTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("AppraiseTime",obj));
                list.add(homework);
            }
        }catch (Exception e){
            e.printStackTrace();
            list=null;
        }
        return list;
    }

}
