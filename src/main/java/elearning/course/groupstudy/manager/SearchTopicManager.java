/*
 * Runs a topic search within one board of the current course and returns the matching topics as a
 * list. getResponseString builds the query from shared App state and the caller's Bundle and posts
 * it. parse turns the Data.TopicList array of the reply into GroupStudyTopicItem objects, reading
 * the same fields as the paged topic list. A failed request gives null from getResponseString
 * rather than a fallback body.
 */
package elearning.course.groupstudy.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.common.http.UrlHelper;
import elearning.course.groupstudy.model.GroupStudyTopicItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTopicManager extends AbstractManager<List<GroupStudyTopicItem>> {

	public SearchTopicManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		ResponseInfo response;

		// Content is the search text and the boolean TypeId decides how it is sent: true sends it
		// as PostUser to match the poster, and false, which is also the value for a missing key,
		// sends it as KeyWord.
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		nameValuePairs.add(new BasicNameValuePair("SemesterId", App.getCurrentSemesterId()));
		nameValuePairs.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
		nameValuePairs.add(new BasicNameValuePair("CategoryId", bundle.getString("CategoryId")));
		if (bundle.getBoolean("TypeId")) {// 发帖人搜索
			nameValuePairs.add(new BasicNameValuePair("PostUser", bundle.getString("Content")));
		} else {
			nameValuePairs.add(new BasicNameValuePair("KeyWord", bundle.getString("Content")));
		}
		// ModuleTypeId 0 searches group discussions and any other value searches the class forum.
		// Unlike the paged list, neither branch sends GroupId; the board is narrowed only by the
		// CategoryId from the Bundle.
		if (bundle.getInt("ModuleTypeId") == 0) {// 小组讨论
			response = CSInteraction.getInstance().post(UrlHelper.getGroupStudyTopicSearchUrl(), new UFSParams(UFSParams.ParamType.JSON, nameValuePairs));
		} else {// 班级论坛
			response = CSInteraction.getInstance().post(UrlHelper.getSearchTopicUrl(), new UFSParams(UFSParams.ParamType.JSON, nameValuePairs));
		}
		return response.isResponseOK() ? response.responseString : null;
	}

	@Override
	protected List<GroupStudyTopicItem> parse(String responseData) {
		List<GroupStudyTopicItem> items = null;
		try {
			// The list is created before parsing starts. A malformed response returns null, so it is
			// not mistaken for a search with no matches.
			items = new ArrayList<GroupStudyTopicItem>();
			JSONObject jsnobject = new JSONObject(responseData);
			JSONObject jsonData = jsnobject.getJSONObject("Data");
			if (jsonData == null) return null;
			JSONArray items_jsonArray = jsonData.getJSONArray("TopicList");
			// An empty TopicList array leaves the list empty but non-null, and that is how a
			// search with no matches reaches the caller.
			for (int i = 0; i < items_jsonArray.length(); i++) {
				GroupStudyTopicItem topicItem = new GroupStudyTopicItem();
				JSONObject itemObject = items_jsonArray.getJSONObject(i);
				topicItem.id = ParserJSONUtil.getString("Id", itemObject);
				topicItem.userName = ParserJSONUtil.getString("UserName", itemObject);
				topicItem.title = ParserJSONUtil.getString("Title", itemObject);
				topicItem.detail = ParserJSONUtil.getString("Detail", itemObject);
				topicItem.reNum = ParserJSONUtil.getInt("ReNum", itemObject);
				topicItem.click = ParserJSONUtil.getInt("Click", itemObject);
				topicItem.createdTime = ParserJSONUtil.getString("CreatedTime", itemObject);
				topicItem.lastPostTime = ParserJSONUtil.getString("LastPostTime", itemObject);
				topicItem.lastPostUser = ParserJSONUtil.getString("LastPostUser", itemObject);
				items.add(topicItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the reference drops any entries added before the failure, so a reply that
			// breaks partway yields null and never a truncated result.
			items = null;
		}
		return items;
	}
}
