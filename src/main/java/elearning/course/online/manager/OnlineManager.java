/*
 * Loads an online course's catalogue from the server and turns it into a CatalogueList.
 * getResponseString posts the session key, course id and current semester id. On failure it keeps
 * the server's body only when the error text starts with a fixed prefix; otherwise it falls back
 * to the base class. parse then returns one of two results: a list holding only that prefixed
 * message as loading text, or one CourseCatalogue per Data entry, each with a local file path and
 * a cleaned name.
 */
package elearning.course.online.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import config.ResourceFactory;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseError;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.cryption.MD5Util;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.course.online.constant.OnlineConstant;
import elearning.course.online.model.CatalogueList;
import elearning.course.online.model.CourseCatalogue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线课程目录管理器
 *
 */
public class OnlineManager extends AbstractManager<CatalogueList> {
	/**
	 * 课程ID
	 */
	private String courseId;
	/**
	 * 在线课程目录管理器的构造方法
	 * @param context 上下文
	 * @param courseId  课程ID
	 */
	public OnlineManager(Context context, String courseId) {
		// The tag is "OnlineManager_" plus the course id, for example "OnlineManager_42".
		super(context, "OnlineManager_" + courseId);
		this.courseId = courseId;
	}

	/**
	 * 初始化参数，获取在线课程目录
	 */
	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair(OnlineConstant.SESSION_KEY, App.user.getUFSSesstionKey()));
		parameters.add(new BasicNameValuePair(OnlineConstant.COURSE_ID, courseId));
		parameters.add(new BasicNameValuePair(OnlineConstant.SEMESTER_ID, App.getCurrentSemesterId()));
		
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getOnlineCourseCataloguesUrl(), new UFSParams(UFSParams.ParamType.JSON, parameters));
		String sResult = null;
		if(responseInfo.isResponseOK()) {
			sResult = responseInfo.responseString;
		} else {
			//返回的错误信息
			String sErrMsg = ResponseError.getErrorInfo();
			ResponseError.clearErrorInfo();
			//数据解析中
			boolean isParsing = !TextUtils.isEmpty(sErrMsg) && sErrMsg.startsWith("\u6b63\u5728\u89e3\u6790\u6570\u636e");
			if(isParsing) {
				sResult = responseInfo.responseString;
			} else {
				sResult = super.getResponseString(params);
			}
		}
		return sResult;
	}

	/**
	 * 解析服务器返回的在线课程目录
	 */
	@Override
	protected CatalogueList parse(String responseString) {
		CatalogueList courseList = null;
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// getString throws when ErrorMessage is absent, which leads to the catch and a null
			// result, so every reply must carry this field.
			String errorMsg = jsonObject.getString("ErrorMessage");
			// A prefixed message means the catalogue is not ready yet. The result has loading text
			// and a null list, which callers can tell apart from the null returned on a parse
			// failure.
			if(!TextUtils.isEmpty(errorMsg) && errorMsg.startsWith("\u6b63\u5728\u89e3\u6790\u6570\u636e")) {
				CatalogueList catalogueWrapper = new CatalogueList();
				catalogueWrapper.setLoadingStr(errorMsg);
				return catalogueWrapper;
			}
			jsonObject = new JSONObject(responseString);
			// Data must be an array. If it is missing or is another type, an exception is thrown
			// and the method returns null rather than a partial list.
			JSONArray dataArray = jsonObject.getJSONArray(OnlineConstant.DATA);
			final int count = dataArray.length();
			List<CourseCatalogue> catalogues = new ArrayList<CourseCatalogue>();
			
			for(int i = 0; i < count; i++) {
				CourseCatalogue catalogue = new CourseCatalogue();
				JSONObject data = dataArray.getJSONObject(i);
				catalogue.setNodeId(ParserJSONUtil.getString(OnlineConstant.NODE_ID, data));
				catalogue.setNodeName(ParserJSONUtil.getString(OnlineConstant.NODE_NAME, data));
				catalogue.setContentUrl(ParserJSONUtil.getString(OnlineConstant.CONTENT_URL, data));
				catalogue.setLevel(ParserJSONUtil.getInt(OnlineConstant.LEVEL, data));
				catalogue.setDuration(ParserJSONUtil.getLong(OnlineConstant.DURATION, data));
				catalogue.setParentId(ParserJSONUtil.getString(OnlineConstant.PARENT_ID, data));
				// The path is built from the node id and content URL, so this call must come after
				// those setters.
				setFilePathByUrl(catalogue);
				formatNodeName(catalogue);
				catalogues.add(catalogue);
			}
			
			courseList = new CatalogueList();
			courseList.setCatalogueList(catalogues);
			
		} catch (Exception e) {
			Log.e("OnlineManager", "parse", e);
		}
		
		// The result is null after any exception. An empty Data array gives a list with zero
		// entries.
		return courseList;
	}
	
	/**
	 * 去掉目录名称中的换行符和双空格
	 * @param catalogue
	 */
	private void formatNodeName(CourseCatalogue catalogue) {
		String name = catalogue.getNodeName();
		if(!TextUtils.isEmpty(name)) {
			// replaceAll removes every newline. replace then removes each non-overlapping pair of
			// spaces, so three spaces leave one. For example, "Unit  1\nIntro" becomes
			// "Unit1Intro".
			name = name.replaceAll("\n", "");
			name = name.replace("  ", "");
			catalogue.setNodeName(name);
		}
	}
	
	/**
	 * Builds the path as the SD-card base, then "/video/", the course id, "/" and the MD5 of the
	 * node id. ".mp4" is appended only when ".mp4?" occurs in the URL. For course 42, "x.mp4?t=1"
	 * gives BASE/video/42/<md5>.mp4, while "x.mp4" gets no extension. Nodes with an empty URL get
	 * no path.
	 */
	private void setFilePathByUrl(CourseCatalogue catalogue) {
		String contentUrl = catalogue.getContentUrl();
		if(!TextUtils.isEmpty(contentUrl)) {
			StringBuffer filePath = new StringBuffer();
			filePath.append(ResourceFactory.BASE_PATH_ON_SDCARD).append("/video/").append(courseId).append("/").append(MD5Util.getMD5String(catalogue.getNodeId()));
			
			Pattern p = Pattern.compile(".*\\.mp4\\?.*");  
	        Matcher m = p.matcher(contentUrl);  
	        if(m.find()) {
	        	filePath.append(".mp4");
	        }
			
			catalogue.setFilePath(filePath.toString());
		}
	}
}
