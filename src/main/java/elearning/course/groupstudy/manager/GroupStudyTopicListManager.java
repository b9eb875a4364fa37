/*
 * Fetches one page of discussion topics for the current course and semester and turns the JSON
 * reply into a GroupStudyTopicList. The two AbstractManager overrides split the work:
 * getResponseString posts the request and returns the raw body, and parse reads the board fields
 * of the Data object plus each entry of its TopicList array. The session key, course and semester
 * come from the shared App state, so a user and a current course must be set before a request.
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
import elearning.course.groupstudy.model.GroupStudyTopicList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupStudyTopicListManager extends AbstractManager<GroupStudyTopicList> {

	public GroupStudyTopicListManager(Context context) {
		super(context);
	}

	@Override
	protected String getResponseString(Bundle bundle) {
		ResponseInfo response;

		// Both endpoints get the same five fields. Bundle.getInt yields 0 for a missing key, so an
		// absent PageIndex is sent as "0", and PageIndex 2 with PageSize 20 goes out as the
		// strings "2" and "20".
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		nameValuePairs.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
		nameValuePairs.add(new BasicNameValuePair("SemesterId", App.getCurrentSemesterId()));
		nameValuePairs.add(new BasicNameValuePair("PageIndex", "" + bundle.getInt("PageIndex")));
		nameValuePairs.add(new BasicNameValuePair("PageSize", "" + bundle.getInt("PageSize")));
		// ModuleTypeId 0, which is also what a missing key reads as, selects the group-discussion
		// endpoint and is the only branch that adds GroupId; any other value posts to the
		// class-forum list without it.
		if (bundle.getInt("ModuleTypeId") == 0) {// 小组讨论
			nameValuePairs.add(new BasicNameValuePair("GroupId", bundle.getString("GroupId")));
			response = CSInteraction.getInstance().post(UrlHelper.getGroupStudyTopicUrl(), new UFSParams(UFSParams.ParamType.JSON, nameValuePairs));
		} else {// 班级论坛
			response = CSInteraction.getInstance().post(UrlHelper.getTopicListUrl(), new UFSParams(UFSParams.ParamType.JSON, nameValuePairs));
		}
		// The body is returned only for a successful response; otherwise the result of the base
		// class's own getResponseString is used.
		return response.isResponseOK() ? response.responseString : super.getResponseString(bundle);
	}

	@Override
	protected GroupStudyTopicList parse(String responseData) {
		GroupStudyTopicList topicList = null;
		GroupStudyTopicItem topicItem;
		List<GroupStudyTopicItem> items = new ArrayList<GroupStudyTopicItem>();
		try {
			// Any exception here is caught below. If it comes before the list object is created,
			// the method returns null; if it comes after, it returns that object with its header
			// fields set as far as reached and topicList still null.
			JSONObject jsonData = new JSONObject(responseData);
			JSONObject jsonObject = jsonData.getJSONObject("Data");
			topicList = new GroupStudyTopicList();
			topicList.categoryName = ParserJSONUtil.getString("CategoryName", jsonObject);
			topicList.categoryId = ParserJSONUtil.getString("CategoryId", jsonObject);
			topicList.boardMaster = ParserJSONUtil.getString("BoardMaster", jsonObject);
			topicList.total = ParserJSONUtil.getInt("Total", jsonObject);
			JSONArray items_jsonArray = jsonObject.getJSONArray("TopicList");
			for (int i = 0; i < items_jsonArray.length(); i++) {
				topicItem = new GroupStudyTopicItem();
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
			// Items are attached only after the whole array has parsed, so a failing entry never
			// leaves a partial list on the result.
			topicList.topicList = items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topicList;
	}
}
