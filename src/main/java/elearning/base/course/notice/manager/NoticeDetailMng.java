/*
 * Fetches the title and content of a single course notice. getResponseString posts the session key
 * and the OpenCourseId and NoticeId taken from the caller's Bundle, and parse reads the Data
 * object of the reply into a CourseNotice. Both are driven by AbstractManager, as with the notice
 * list.
 */
package elearning.base.course.notice.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.notice.model.CourseNotice;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class NoticeDetailMng extends AbstractManager<CourseNotice> {

	private static final String TAG = "NoticeDetailMng";

	public NoticeDetailMng(Context context) {
		// Uses the class's own tag when the caller gives none.
		this(context, TAG);
	}

	public NoticeDetailMng(Context context, String tag) {
		super(context, tag);
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("SessionKey", App.user
				.getUFSSesstionKey()));
		param.add(new BasicNameValuePair("OpenCourseId", params
				.getString("OpenCourseId")));
		param.add(new BasicNameValuePair("NoticeId", params
				.getString("NoticeId")));
		ResponseInfo info = CSInteraction.getInstance().post(
				UFSUrlHelper.getCourseNoticeDetailUrl(),
				new UFSParams(UFSParams.ParamType.JSON, param));
		// A reply that is not OK is handed to the inherited implementation rather than parsed
		// here.
		if (info.isResponseOK()) {
			return info.responseString;
		}
		return super.getResponseString(params);
	}

	@Override
	protected CourseNotice parse(String responseString) {
		CourseNotice result = null;
		try {
			JSONObject json = new JSONObject(responseString);
			JSONObject data = json.getJSONObject("Data");
			// The object is created only after Data is found, so a reply without Data gives null;
			// only title and content are filled, other fields stay unset.
			result = new CourseNotice();
			result.setTitle(ParserJSONUtil.getString("Title", data));
			result.setContent(ParserJSONUtil.getString("Content", data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
