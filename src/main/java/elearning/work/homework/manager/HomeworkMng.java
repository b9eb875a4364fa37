/*
 * Fetches a course's homework list from the server and turns the JSON reply into Homework objects.
 * getResponseString posts the session key and an exercise id to the exam-list URL and returns the
 * raw reply text. parse reads the reply's "Data" array into one Homework per entry, and setId
 * supplies an id when the server sends none. Both methods override hooks of BaseHomeworkManager,
 * which receives the context, course id and log tag given to the constructors.
 */
package elearning.work.homework.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import elearning.base.common.App;
import elearning.base.course.homework.base.manager.BaseHomeworkManager;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.work.homework.model.Homework;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Title: HomeworkMng<br/>
 * Description: 作业 homework 数据解析<br/>
 * 
 */
public class HomeworkMng extends BaseHomeworkManager {

	private static final String TAG = "HomeworkMng";

	public HomeworkMng(Context context, String courseId) {
		super(context, courseId, TAG);
	}

	public HomeworkMng(Context context, String courseId, String tag) {
		super(context, courseId, tag);
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The session key is read from App.user, so a user must be set there before this request
		// is built.
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		addParam(bundle, params, "ExerciseId");
		// The parameters go out as a JSON body, and only the reply text is handed on to parse.
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getExamListUrl(), new UFSParams(
		        UFSParams.ParamType.JSON, params));
		return responseInfo.responseString;
	}

	@Override
	protected List<BaseHomework> parse(String responseString) {
		List<BaseHomework> result = new ArrayList<BaseHomework>();
		JSONArray examJA;
		try {
			JSONObject examListJO = new JSONObject(responseString);
			examJA = examListJO.getJSONArray("Data");
			for (int i = 0; i < examJA.length(); i++) {
				JSONObject json = examJA.getJSONObject(i);
				Homework homework = new Homework();
				setId(json, homework);
				homework.title = ParserJSONUtil.getString("ExerciseName", json);
				// TotalScore is cut to an int and then stored as text, so 87.9 becomes "87";
				// totalScore is then fixed at 100 for every entry.
				homework.tokenScore = (int) ParserJSONUtil.getDouble("TotalScore", json) + "";
				homework.totalScore = 100;
				homework.teacherName = ParserJSONUtil.getString("TeacherName", json);
				homework.duration = ParserJSONUtil.getInt("Duration", json);
				homework.startTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("StartTime", json));
				homework.endTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", json));
				homework.testSum = ParserJSONUtil.getString("TestSum", json);
				homework.hasChild = ParserJSONUtil.getBoolean("HasChildren", json);
				result.add(homework);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the entries already parsed and returns null, so callers can
			// tell a failed parse from an empty list.
			result = null;
		}
		return result;
	}

	private void setId(JSONObject json, Homework homework) throws JSONException {
		String id = ParserJSONUtil.getString("ExerciseId", json);
		// Without an ExerciseId, the id is built from Academy, ExerciseName and TeacherName joined
		// by underscores: "Arts", "Quiz1" and "T1" give "Arts_Quiz1_T1". Two exercises that share
		// all three values get the same id.
		if (TextUtils.isEmpty(id)) {
			StringBuffer sb = new StringBuffer();
			sb.append(ParserJSONUtil.getString("Academy", json)).append("_");
			sb.append(ParserJSONUtil.getString("ExerciseName", json)).append("_");
			sb.append(ParserJSONUtil.getString("TeacherName", json));
			id = sb.toString();
		}
		homework.id = id;
	}
}
