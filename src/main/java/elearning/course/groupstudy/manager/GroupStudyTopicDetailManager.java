/*
 * Loads the posts of one topic together with each author's statistics. getResponseString posts the
 * session key, semester, course and TopicId and picks one of two endpoints by ModuleDetailId;
 * parse walks Data.TopicList and builds a GroupStudyTopicDetail with a nested UserInfo for each
 * entry.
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
import elearning.course.groupstudy.model.GroupStudyTopicDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupStudyTopicDetailManager extends AbstractManager<List<GroupStudyTopicDetail>>
{

    public GroupStudyTopicDetailManager(Context context)
    {
	super(context);
    }

    @Override
    protected String getResponseString(Bundle args)
    {
	List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
	paramList.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
	paramList.add(new BasicNameValuePair("SemesterId", App.getCurrentSemesterId()));
	paramList.add(new BasicNameValuePair("CourseId", App.currentCourse.id));	
	paramList.add(new BasicNameValuePair("TopicId", args.getString("TopicId")));	
	// Paging is fixed at page index 0 and page size 20; args cannot change it.
	paramList.add(new BasicNameValuePair("PageIndex", "0"));	
	paramList.add(new BasicNameValuePair("PageSize", "20"));	
	ResponseInfo resInfo;

	// getInt returns 0 when ModuleDetailId is absent, so a missing value selects the group study
	// topic detail URL; any other value selects the general topic detail URL.
	if (args.getInt("ModuleDetailId") == 0) {
		resInfo = CSInteraction.getInstance().post(
				UrlHelper.getGroupStudyTopicDetailUrl(),
				new UFSParams(UFSParams.ParamType.JSON, paramList));
	} else {
		resInfo = CSInteraction.getInstance().post(
				UrlHelper.getTopicDetailUrl(),
				new UFSParams(UFSParams.ParamType.JSON, paramList));
	}
	if(resInfo.isResponseOK())
	    return resInfo.responseString;
	return super.getResponseString(args);
    }

    @Override
    protected List<GroupStudyTopicDetail> parse(String strRespose)
    {
	List<GroupStudyTopicDetail> list = null;
	try {
		JSONObject object = new JSONObject(strRespose).getJSONObject("Data");
		JSONArray jArray = object.getJSONArray("TopicList");
		// The list exists only once TopicList is found: a missing Data or TopicList yields null,
		// while a failure inside the loop keeps the posts added so far.
		list = new ArrayList<GroupStudyTopicDetail>();
		for (int i = 0; i < jArray.length(); i++)
		{
		    GroupStudyTopicDetail studyTopicDetail = new GroupStudyTopicDetail();
			JSONObject jObject = jArray.getJSONObject(i);
			studyTopicDetail.id = ParserJSONUtil
					.getString("Id", jObject);
			studyTopicDetail.userName = ParserJSONUtil.getString(
					"UserName", jObject);
			studyTopicDetail.title = ParserJSONUtil.getString(
					"Title", jObject);
			studyTopicDetail.detail = ParserJSONUtil.getString(
					"Detail", jObject);
			// ReNum is stored in up and Click in down, as the field names stand.
			studyTopicDetail.up = ParserJSONUtil.getInt("ReNum",
					jObject);
			studyTopicDetail.down = ParserJSONUtil.getInt("Click",
					jObject);
			studyTopicDetail.createdTime = ParserJSONUtil.getString(
					"CreatedTime", jObject);
			// UserInfo is read with getJSONObject, so an entry without it throws and stops the
			// loop at that entry; for a TopicList of 5 whose third lacks UserInfo, the result
			// holds the first two.
			JSONObject jsonObject = jObject.getJSONObject("UserInfo");
			GroupStudyTopicDetail.UserInfo userInfo = new GroupStudyTopicDetail.UserInfo();
			userInfo.topicCount = ParserJSONUtil.getInt(
					"TopicCount", jsonObject);
			userInfo.essenceCount = ParserJSONUtil.getInt("EssenceCount",
					jsonObject);
			userInfo.score = ParserJSONUtil.getInt("Score", jsonObject);
			userInfo.lastLoginTime = ParserJSONUtil.getString(
					"LastLoginTime", jsonObject);
			studyTopicDetail.userinfo = userInfo;

			list.add(studyTopicDetail);
		}

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return list;
    }

}
