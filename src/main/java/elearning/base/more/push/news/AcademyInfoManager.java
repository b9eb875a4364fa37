/*
 * Loads one page of news items of a given type for the current user and maps the JSON reply to a
 * list of News. getResponseString posts four parameters and returns the body only for an OK
 * response, otherwise null: the user id from App.qyffId, the bundle's "TypeId" and "PageIndex"
 * strings, and a fixed page size. parse walks the "data" array and builds one News per element.
 */
package elearning.base.more.push.news;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ReqParams;
import elearning.base.framework.common.connection.http.RequestUrl;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.more.news.model.News;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AcademyInfoManager extends AbstractManager<List<News>> {

	public AcademyInfoManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("qyffUserId", "" + App.qyffId));
		parameters.add(new BasicNameValuePair("typeId", bundle
				.getString("TypeId")));
		// The page size is fixed at 20, and only the page index comes from the bundle.
		parameters.add(new BasicNameValuePair("pageSize", "20"));
		parameters.add(new BasicNameValuePair("pageIndex", bundle.getString(
				"PageIndex")));
		ResponseInfo responseInfo = CSInteraction.getInstance().post(
				RequestUrl.getInformationList(),
				new ReqParams(UFSParams.ParamType.JSON, parameters));
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	@Override
	protected List<News> parse(String string) {
		List<News> list = new ArrayList<News>();
		try {
			JSONObject jo = new JSONObject(string);
			JSONArray ja = jo.getJSONArray("data");
			JSONObject temp;
			
			for (int i = 0; i < ja.length(); i++) {
				temp = ja.getJSONObject(i);
				News news = new News();
				news.id = ParserJSONUtil.getString("id", temp);
				news.typeId = ParserJSONUtil.getString("typeId", temp);
				news.title = ParserJSONUtil.getString("title", temp);
				// publishedTime is read as a string and parsed with Long.parseLong, so a value
				// that is not a whole number throws and the whole list is lost, not just that
				// entry. Unlike the detail parser, the raw number is stored without DateUtil
				// conversion.
				news.createTime = Long.parseLong(ParserJSONUtil.getString(
						"publishedTime", temp));
				news.managerName = ParserJSONUtil.getString("publisher", temp);
				news.isStudyCenterNews = true;
				list.add(news);
			}
		} catch (Exception e) {
			// An empty list means the "data" array was empty, while null means the reply could not
			// be parsed.
			list = null;
		}
		return list;
	}
}
