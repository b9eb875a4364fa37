/*
 * Fetches the detail of one study group and maps it into a GroupStudyDetail. getResponseString
 * posts the session key with the OpenCourseId and GroupId from args, returning the body on success
 * and otherwise deferring to the base class; parse then reads the Data object field by field.
 */
package elearning.course.groupstudy.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.course.groupstudy.model.GroupStudyDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GroupStudyDetailManager extends AbstractManager<GroupStudyDetail>{

	public GroupStudyDetailManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle args) {
		List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
		paramList.add(new BasicNameValuePair("SessionKey", App.user
				.getUFSSesstionKey()));
		paramList.add(new BasicNameValuePair("OpenCourseId", args
				.getString("OpenCourseId")));
		paramList.add(new BasicNameValuePair("GroupId", args
				.getString("GroupId")));
		ResponseInfo resInfo = CSInteraction.getInstance().post(
				UrlHelper.getGroupStudyDetailUrl(),
				new UFSParams(UFSParams.ParamType.JSON, paramList));
		if (resInfo.isResponseOK()) {
			return resInfo.responseString;
		}
		return super.getResponseString(args);
	}

	@Override
	protected GroupStudyDetail parse(String strRespose) {
		GroupStudyDetail result = new GroupStudyDetail();
		try {
			// Every field comes from the Data object; if it is absent the catch below returns
			// null.
			JSONObject jObject = new JSONObject(strRespose).getJSONObject("Data");
			
			result.activityType = ParserJSONUtil.getString("ActivityType", jObject);
			result.teamInfo = ParserJSONUtil.getString("TeamInfo", jObject);
			result.title = ParserJSONUtil.getString("Title", jObject);
			// Both times go through two steps: the server's date string is turned into
			// milliseconds, and those into the date value stored on the result.
			result.startTime = DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("StartTime", jObject)));
			result.endTime = DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", jObject)));
			result.result = ParserJSONUtil.getString("Result", jObject);
			result.evaluation = ParserJSONUtil.getString("Evaluation", jObject);
			result.introdution = ParserJSONUtil.getString("Introduction", jObject);
		} catch (Exception e) {
			// Any parse failure discards the partly filled object, so callers receive null instead
			// of a mix of set and unset fields.
			result = null;
		}
		return result;
	}

}
