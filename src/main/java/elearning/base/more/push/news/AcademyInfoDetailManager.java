/*
 * Fetches the detail of one news item from the server and turns the JSON reply into an
 * AcademyInfo. getResponseString posts the bundle's "AcademyId" value as the "newsId" parameter
 * and returns the body only when the response reports OK, otherwise null. parse then reads the
 * fields of the reply's "data" object into a new model.
 */
package elearning.base.more.push.news;

import android.os.Bundle;

import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ReqParams;
import elearning.base.framework.common.connection.http.RequestUrl;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AcademyInfoDetailManager extends AbstractManager<AcademyInfo> {

	public AcademyInfoDetailManager(CustomActivity customActivity) {
		super(customActivity);
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		List<BasicNameValuePair> parameters = new ArrayList<>();
		parameters.add(new BasicNameValuePair("newsId", bundle
				.getString("AcademyId")));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(
				RequestUrl.getNewsDetail(),
				new ReqParams(UFSParams.ParamType.JSON, parameters));
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected AcademyInfo parse(String string) {
		AcademyInfo academyInfo = null;
		try {
			JSONObject jo = new JSONObject(string);
			// All fields sit under the "data" object, and a reply without it throws here.
			jo = jo.getJSONObject("data");
			academyInfo = new AcademyInfo();
			academyInfo.id = ParserJSONUtil.getString("id", jo);
			academyInfo.typeId = ParserJSONUtil.getInt("typeId", jo);
			academyInfo.title = ParserJSONUtil.getString("title", jo);
			// publishedTime arrives as a number of seconds and goes through
			// DateUtil.getTimeFromSecond before it is stored.
			academyInfo.publishedTime = DateUtil
					.getTimeFromSecond(ParserJSONUtil.getLong("publishedTime",
							jo));
			academyInfo.publisher = ParserJSONUtil.getString("publisher", jo);
			academyInfo.content = ParserJSONUtil.getString("content", jo);
		} catch (Exception e) {
			// Any failure discards the partly filled object, so the caller gets null and never a
			// half-parsed item.
			academyInfo = null;
		}
		return academyInfo;
	}
}
