/*
 * Exchanges questionnaires with the UFS server. get posts the session key to SurveyList and turns
 * the JSON answer into Survey objects through parse. submit posts one survey's chosen labels to
 * SubmitSurvey. Both methods return at once, without a request, when the user is logged out.
 */
package elearning.base.course.more.survey;

import android.content.Context;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The questionnaires the student has still to answer, and the handing in of one.
 */
public class SurveyManager {

	/**
	 * Null when there is none to answer, when logged out or when the request fails.
	 */
	public static List<Survey> get(Context context) {
		if (App.isLogout()) {
			return null;
		}
		JSONObject params = new JSONObject();
		List<Survey> surveys = null;
		try {
			params.put("SessionKey", App.user.getUFSSesstionKey());
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Student/SurveyList",
					new UFSParams(UFSParams.ParamType.JSON, params.toString()));
			// A failed request leaves surveys null, and an empty list is also turned into null
			// below, so callers only need to test for null.
			if (info.isResponseOK()) {
				surveys = parse(info.responseString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return surveys == null || surveys.isEmpty() ? null : surveys;
	}

	/**
	 * Hands in the answers of every question; false when logged out or refused.
	 */
	public static boolean submit(Survey survey) {
		if (App.isLogout()) {
			return false;
		}
		try {
			JSONObject params = new JSONObject();
			params.put("SessionKey", App.user.getUFSSesstionKey());
			params.put("SurveyId", survey.id);
			JSONArray answers = new JSONArray();
			// Each question adds one QuestionId and Answer pair, where Answer is the chosen label.
			// SurveyPage checks that every answer is set before it calls this.
			for (Survey.Question question : survey.questions) {
				JSONObject answer = new JSONObject();
				answer.put("QuestionId", question.id);
				answer.put("Answer", question.answer);
				answers.put(answer);
			}
			params.put("Answers", answers);
			// Success means only that the HTTP answer was OK; the body is not read.
			return CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Student/SubmitSurvey",
					new UFSParams(UFSParams.ParamType.JSON, params.toString())).isResponseOK();
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * {"Data":[{"Id","Title","Questions":[{"Id","Content","Options":[{"Label","Content"}]}]}]}.
	 */
	private static List<Survey> parse(String responseString) {
		List<Survey> surveys = new ArrayList<Survey>();
		try {
			JSONArray data = new JSONObject(responseString).getJSONArray("Data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject s = data.getJSONObject(i);
				Survey survey = new Survey();
				survey.id = ParserJSONUtil.getString("Id", s);
				survey.title = ParserJSONUtil.getString("Title", s);
				survey.questions = new ArrayList<Survey.Question>();
				// getJSONArray throws when Questions or Options is missing. That goes to the catch
				// below and drops the whole result.
				JSONArray questions = s.getJSONArray("Questions");
				for (int j = 0; j < questions.length(); j++) {
					JSONObject q = questions.getJSONObject(j);
					Survey.Question question = new Survey.Question();
					question.id = ParserJSONUtil.getString("Id", q);
					question.content = ParserJSONUtil.getString("Content", q);
					question.labels = new ArrayList<String>();
					question.options = new ArrayList<String>();
					JSONArray options = q.getJSONArray("Options");
					// labels and options are filled in step, so index k in both lists describes
					// the same option.
					for (int k = 0; k < options.length(); k++) {
						question.labels.add(ParserJSONUtil.getString("Label", options.getJSONObject(k)));
						question.options.add(ParserJSONUtil.getString("Content", options.getJSONObject(k)));
					}
					survey.questions.add(question);
				}
				surveys.add(survey);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any error while reading gives null rather than a partial list, so get treats a
			// malformed answer the same as a failed request.
			surveys = null;
		}
		return surveys;
	}
}
