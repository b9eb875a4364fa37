/*
 * Fetches a fresh play address for one video node and parses it into a Video. getResponseString
 * posts the session key, the current course and semester ids, and the LinkNode and VideoNode
 * values from the Bundle. If the response fails, it returns the base class result instead. parse
 * reads the Data object and returns null when the reply cannot be read.
 */
package elearning.course.online.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.course.online.constant.OnlineConstant;
import elearning.course.online.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 刷新在线课程地址的管理器
 *
 */
public class RefreshUrlManager extends AbstractManager<Video> {
	private static final String TAG = "RefreshUrlManager";
	
	public RefreshUrlManager(Context context, String tag) {
		super(context, tag);
	}

	/**
	 * 刷新在线课程的播放地址
	 */
	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair(OnlineConstant.SESSION_KEY, getSesstionKey()));
		parameters.add(new BasicNameValuePair(OnlineConstant.COURSE_ID, App.getCurCourseId()));
		parameters.add(new BasicNameValuePair(OnlineConstant.SEMESTER_ID, App.getCurrentSemesterId()));
		addParam(params, parameters, OnlineConstant.LINK_NODE);
		addParam(params, parameters, OnlineConstant.VIDEO_NODE);
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getOnlineCourseVideoUrl(), new UFSParams(UFSParams.ParamType.JSON, parameters));
		return responseInfo.isResponseOK() ? responseInfo.responseString : super.getResponseString(params);
	}
	/**
	 * 获取会话
	 * @return
	 */
	private String getSesstionKey() {
		// With no logged-in user this sends a null session key instead of throwing. OnlineManager
		// reads App.user without this guard.
		return App.user == null ? null : App.user.getUFSSesstionKey();
	}

	/**
	 *解析获取的在线课程视频的信息
	 */
	@Override
	protected Video parse(String responseString) {
		Video video = null;
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// getJSONObject throws when Data is absent or is not an object, which leads to the
			// catch.
			JSONObject dataObject = jsonObject.getJSONObject(OnlineConstant.DATA);
			video = new Video();
			video.setNodeId(ParserJSONUtil.getString(OnlineConstant.NODE_ID, dataObject));
			video.setVideoUrl(ParserJSONUtil.getString(OnlineConstant.VIDEO_URL, dataObject));
			// Duration and size are kept as strings here, while the catalogue stores duration as a
			// long.
			video.setDuration(ParserJSONUtil.getString(OnlineConstant.DURATION, dataObject));
			video.setVideoSize(ParserJSONUtil.getString(OnlineConstant.VIDEO_SIZE, dataObject));
		} catch (Exception e) {
			Log.e(TAG, "parse", e);
			// The reset ensures a Video created before the failure is never returned partly
			// filled.
			video = null;
		}
		
		return video;
	}

}
