/*
 * Fetches one page of notices for a course and turns the JSON reply into a CourseNoticeList. It
 * plugs into AbstractManager: getResponseString posts the request built by getParams from the
 * caller's Bundle, and parse reads the reply text into notices plus a total count. Subclasses can
 * change the request by overriding getParams and reuse addParam to add pairs.
 */
package elearning.base.course.notice.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.notice.model.CourseNotice;
import elearning.base.course.notice.model.CourseNoticeList;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseNoticeManager extends AbstractManager<CourseNoticeList> {

	private static final String TAG = "CourseNoticeManager";

	public CourseNoticeManager(Context context) {
		super(context, TAG);
	}

	public CourseNoticeManager(Context context, String tag) {
		super(context, tag);
	}

	@Override
	protected String getResponseString(Bundle params) {
		ResponseInfo info = CSInteraction.getInstance().post(
				UFSUrlHelper.getCourseNoticeListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, getParams(params)));
		// A reply that is not OK falls through to the inherited implementation instead of
		// returning the body.
		if (info.isResponseOK()) {
			return info.responseString;
		}
		return super.getResponseString(params);
	}

	/**
	 * Values are read with getString, so the caller must store them as strings; a missing key
	 * becomes a pair with a null value.
	 */
	protected List<BasicNameValuePair> getParams(Bundle params) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		addParam(list, "SessionKey", App.user.getUFSSesstionKey());
		addParam(list, "CourseId", params.getString("CourseId"));
		addParam(list, "PageSize", params.getString("PageSize"));
		addParam(list, "PageIndex", params.getString("PageIndex"));
		addParam(list, "SemesterId", params.getString("SemesterId"));
		return list;
	}

	protected final void addParam(List<BasicNameValuePair> list, String key,
			String value) {
		list.add(new BasicNameValuePair(key, value));
	}

	@Override
	protected CourseNoticeList parse(String responseString) {
		CourseNoticeList result = null;
		// Any failure while reading, such as a missing Data or NoticeList or an unreadable time,
		// is caught and null is returned, never a partial list.
		try {
			JSONObject json = new JSONObject(responseString);
			JSONObject data = json.getJSONObject("Data");
			JSONArray array = data.getJSONArray("NoticeList");
			List<CourseNotice> noticeList = new ArrayList<CourseNotice>();

			// An empty NoticeList still yields a non-null result with an empty list and the Total
			// from Data.
			int n = array.length();
			for (int i = 0; i < n; i++) {
				CourseNotice courseNotice = new CourseNotice();
				JSONObject tmpJson = array.getJSONObject(i);
				courseNotice.setId(ParserJSONUtil.getString("Id", tmpJson));
				courseNotice.setTitle(ParserJSONUtil.getString("Title", tmpJson));
				courseNotice.setPublisher(ParserJSONUtil.getString("Publisher",
						tmpJson));
				String time = ParserJSONUtil.getString("PublishTime", tmpJson);
				// The publish time is reduced to its digits and read as a long, see parseTime.
				courseNotice.setPublishTime(parseTime(time));
				courseNotice.setReadCount(ParserJSONUtil.getInt("ReadCount", tmpJson));
				noticeList.add(courseNotice);
			}

			result = new CourseNoticeList();
			result.setList(noticeList);
			result.setTotal(ParserJSONUtil.getInt("Total", data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Every non-digit character is removed, e.g. "(1234)/" becomes 1234; a string with no digits,
	 * or too many for a long, throws NumberFormatException, which parse catches.
	 */
	private long parseTime(String time) {
		String jsonTime = time.replaceAll("[^0-9]", "");
		return Long.parseLong(jsonTime);
	}

}
