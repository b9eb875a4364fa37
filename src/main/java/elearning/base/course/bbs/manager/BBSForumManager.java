/*
 * Requests one page of a category's topics. It sends the session key and the bundle's category,
 * page index and page size, then parses Data into a BBSForumUFS that holds the category's overall
 * topic count and this page's topic overviews. needCache is cleared in the constructor.
 */
package elearning.base.course.bbs.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.bbs.model.BBSForumUFS;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;
import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a category's topics, the latest active first. Bundle: "CategoryId", "PageIndex"
 * (from 0), "PageSize".
 */
public class BBSForumManager extends AbstractManager<BBSForumUFS> {

	public BBSForumManager(Context context) {
		super(context);
		needCache = false;
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
		// Values are read from the bundle as strings; BBSForumPage puts page values as text, for
		// example "0" and "10".
		addParam(params, list, "CategoryId");
		addParam(params, list, "PageIndex");
		addParam(params, list, "PageSize");
		ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getBBSTopicListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, list));
		return info.isResponseOK() ? info.responseString : null;
	}

	/**
	 * {"Data":{"Total","Topics":[{"Id","Title","Author","CreateTime" ("/Date(ms)/"),"ReplyCount"}]}}.
	 */
	@Override
	protected BBSForumUFS parse(String responseString) {
		try {
			JSONObject data = new JSONObject(responseString).getJSONObject("Data");
			BBSForumUFS forum = new BBSForumUFS();
			// Total counts every topic in the category, not just this page; BBSForumPage compares
			// it with the rows it holds to decide whether to ask for another page.
			forum.total = ParserJSONUtil.getInt("Total", data);
			JSONArray array = data.getJSONArray("Topics");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				BBSForumUFS.BBSTopicOverview topic = new BBSForumUFS.BBSTopicOverview();
				topic.id = ParserJSONUtil.getString("Id", json);
				topic.title = ParserJSONUtil.getString("Title", json);
				topic.author = ParserJSONUtil.getString("Author", json);
				// The server's CreateTime text is converted to milliseconds by DateUtil.
				topic.createTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("CreateTime", json));
				topic.replyCount = ParserJSONUtil.getInt("ReplyCount", json);
				forum.topics.add(topic);
			}
			return forum;
		} catch (Exception e) {
			// A missing Data or Topics, or one malformed entry, discards the whole page as null
			// rather than returning part of it.
			return null;
		}
	}
}
