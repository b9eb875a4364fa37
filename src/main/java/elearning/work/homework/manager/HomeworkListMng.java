/*
 * Fetches the exercise list for the current user and parses it into a HomeworkData. That object
 * holds either a list of Homework items or, when the server message starts with a fixed prefix,
 * just that message. Items without an ExerciseId get a composite id built from the academy,
 * exercise name and teacher name.
 */
package elearning.work.homework.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.work.homework.constant.HomeworkConstant;
import elearning.work.homework.model.Homework;
import elearning.work.homework.model.HomeworkData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkListMng extends AbstractManager<HomeworkData> {

    public HomeworkListMng(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair(HomeworkConstant.SaveConstant.SESSION_KEY, App.user
                .getUFSSesstionKey()));
        // The ExerciseId parameter is added from the bundle through the inherited addParam helper.
        addParam(bundle, params, HomeworkConstant.SaveConstant.EXERCISE_ID);
        ResponseInfo responseInfo = CSInteraction.getInstance().post(
                UrlHelper.getExamListUrl(), new UFSParams(UFSParams.ParamType.JSON, params));
            // The body is returned without a status check, and parse turns unusable text into
            // null.
            return responseInfo.responseString;
    }

    @Override
    protected HomeworkData parse(String responseString) {
        List<Homework> results = new ArrayList<Homework>();
        JSONObject root;
        HomeworkData homeworkData;
        try {
            root = new JSONObject(responseString);
            // ErrorMessage must be present, because getString throws without it and the catch then
            // returns null.
            String msg = root.getString("ErrorMessage");
            // A message starting with the fixed prefix means there is no list yet, so only that
            // text is stored; an empty message or any other message leads to parsing the Data
            // array.
            if (TextUtils.isEmpty(msg)||!msg.startsWith("正在解析数据")) {
                root = new JSONObject(responseString);
                JSONArray jsonArray = root.getJSONArray(HomeworkConstant.SaveConstant.DATA);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Homework homework = new Homework();
                    setId(jsonObject, homework);
                    homework.title = ParserJSONUtil.getString("ExerciseName", jsonObject);
                    // TotalScore is truncated to an int before it becomes text, so 87.9 becomes
                    // "87"; totalScore is fixed at 100.
                    homework.tokenScore = (int)ParserJSONUtil.getDouble("TotalScore", jsonObject) + "";
                    homework.totalScore = 100;
                    homework.teacherName = ParserJSONUtil.getString("TeacherName", jsonObject);
                    homework.duration = ParserJSONUtil.getInt("Duration", jsonObject);
                    // DateUtil converts the server's start and end time text into longs.
                    homework.startTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("StartTime", jsonObject));
                    homework.endTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", jsonObject));
                    homework.testSum = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.TEST_SUM, jsonObject);
                    homework.hasChild = ParserJSONUtil.getBoolean("HasChildren",jsonObject);
                    results.add(homework);
                }
                homeworkData = new HomeworkData();
                homeworkData.setList(results);
            } else {
                homeworkData = new HomeworkData();
                homeworkData.setLoadingStr(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            homeworkData = null;
        }
        return homeworkData;
    }

    /**
     * Falls back to Academy_ExerciseName_TeacherName when ExerciseId is empty; for example, X,
     * Quiz 1 and T give X_Quiz 1_T. Two items that share all three names therefore get the same
     * id.
     */
    private void setId(JSONObject jsonObject, Homework homework) throws JSONException {
        String id = ParserJSONUtil.getString(HomeworkConstant.SaveConstant.EXERCISE_ID, jsonObject);
        if (TextUtils.isEmpty(id)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(ParserJSONUtil.getString("Academy", jsonObject)).append("_").append(ParserJSONUtil.getString("ExerciseName", jsonObject)).append("_").append(ParserJSONUtil.getString("TeacherName",jsonObject));
            id = buffer.toString();
        }
        homework.id = id;
    }
}
