/*
 * Sends the user's rating of the current course's teacher (a score and written comments) to the
 * server, and keeps a local copy per course so the form can be refilled later. submit posts the
 * session key, course id, score and comments as JSON, save writes the course id, score and
 * comments to the user request cache, and get reads them back. All three read App.currentCourse,
 * so it must be set before any call.
 */
package elearning.base.course.more.teacherpj;

import android.content.Context;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.cache.UserReqCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TeacherPJManager {

	public ResponseInfo submit(TeacherPJ apply) {
		// Logged out means no request is made and null is returned, so callers must treat null as
		// a failure.
		if (App.isLogout()) {
			return null;
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user
				.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
		// The int score is turned into its decimal string, e.g. 80 becomes "80".
		params.add(new BasicNameValuePair("Score", apply.score + ""));
		params.add(new BasicNameValuePair("Comments", apply.comments));

		ResponseInfo info = CSInteraction.getInstance().post(
				AppBuildConfig.URL_UFS + "/Course/CourseTeacherPJ",
				new UFSParams(UFSParams.ParamType.JSON, params));
		return info;

	}

	public static void save(Context mContext, TeacherPJ apply) {
		String name = getSpName();
		UserReqCache.put(name, "courseId", App.currentCourse.id);
		UserReqCache.putInt(name, "score", apply.score);
		UserReqCache.put(name, "comments", apply.comments);
	}

	public TeacherPJ get(Context mContext) {
		TeacherPJ apply = new TeacherPJ();
		String name = getSpName();
		apply.courseId=UserReqCache.get(name, "courseId");
		apply.score = UserReqCache.getInt(name, "score");
		apply.comments=UserReqCache.get(name, "comments");
		// A missing course id means nothing was saved for this course, so null tells the caller to
		// show an empty form.
		if (apply.courseId == null) {
			apply = null;
		}
		return apply;
	}

	/**
	 * The course id is part of the cache name, e.g. course "12" gives "TeacherPJ12", so each
	 * course keeps its own rating.
	 */
	private static String getSpName() {
		return "TeacherPJ" + App.currentCourse.id;
	}

}
