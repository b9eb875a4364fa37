/*
 * Fetches the forum category list by posting the session key as JSON, then turns the Data array
 * into BBSCategoryUFS objects. getResponseString returns null for a non-OK response. parse turns
 * any text it cannot read into null, including a null string, which makes new JSONObject throw.
 * Either failure therefore surfaces as null.
 */
package elearning.base.course.bbs.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.bbs.model.BBSCategoryUFS;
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

/**
 * The forum's categories (版块) the student may read.
 */
public class BBSCategoryManager extends AbstractManager<List<BBSCategoryUFS>> {

	public BBSCategoryManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle params) {
		// The session key is the only parameter; there is no filter or paging.
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
		ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getBBSCategoryListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, list));
		return info.isResponseOK() ? info.responseString : null;
	}

	/**
	 * {"Data":[{"Id","Title","Description","TopicCount"}]}; null when it cannot be read.
	 */
	@Override
	protected List<BBSCategoryUFS> parse(String responseString) {
		try {
			// Non-JSON text, or a missing Data array, throws, and the catch returns null. An empty
			// Data array gives an empty list, which callers can tell apart from null.
			JSONArray array = new JSONObject(responseString).getJSONArray("Data");
			List<BBSCategoryUFS> categories = new ArrayList<BBSCategoryUFS>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				BBSCategoryUFS category = new BBSCategoryUFS();
				category.id = ParserJSONUtil.getString("Id", json);
				category.title = ParserJSONUtil.getString("Title", json);
				category.description = ParserJSONUtil.getString("Description", json);
				category.topicCount = ParserJSONUtil.getInt("TopicCount", json);
				categories.add(category);
			}
			return categories;
		} catch (Exception e) {
			return null;
		}
	}
}
