/*
 * Loads the list of group study activities for the current course and semester. getResponseString
 * posts the session key with ids taken from App, ignoring args, and falls back to the base class
 * when the request fails; parse turns each element of the Data array into a GroupStudy.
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
import elearning.course.groupstudy.model.GroupStudy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小组学习
 *
 */
public class GroupStudyManager extends AbstractManager<List<GroupStudy>>
{
    public GroupStudyManager(Context context)
    {
	super(context);
    }

    @Override
    protected String getResponseString(Bundle args)
    {
	List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
	paramList.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
	// Course and semester come from App's current state, so the caller must have set them before
	// this runs.
	paramList.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
	paramList.add(new BasicNameValuePair("SemesterId", App.getCurrentSemesterId()));
	    
	ResponseInfo resInfo = CSInteraction.getInstance().post(UrlHelper.getGroupStudyUrl(), new UFSParams(UFSParams.ParamType.JSON, paramList));
	if(resInfo.isResponseOK())
	{
	    return resInfo.responseString;
	}
	return super.getResponseString(args);
    }

    @Override
    protected List<GroupStudy> parse(String strRespose)
    {
	List<GroupStudy> groupStudyList = null;
	try
	{
	    JSONObject jObject = new JSONObject(strRespose);
	    JSONArray jArray = jObject.getJSONArray("Data");
	    // The list is created only after Data is found: a missing Data array leaves the result
	    // null, while an error inside the loop returns the entries added before it.
	    groupStudyList = new ArrayList<GroupStudy>();
	    // An empty Data array gives an empty, non-null list.
	    for(int i = 0; i < jArray.length(); i++)
	    {
		GroupStudy groupStudy = new GroupStudy();
		JSONObject object = jArray.getJSONObject(i);
		groupStudy.id = ParserJSONUtil.getString("Id", object);
		groupStudy.openCourseId = ParserJSONUtil.getString("OpenCourseId", object);
		// Each time field is converted from the server string to milliseconds and then to a date,
		// the same way for CommitTime, StartTime and EndTime.
		groupStudy.commitTime = DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("CommitTime", object)));
		groupStudy.startTime = DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("StartTime", object)));
		groupStudy.endTime = DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", object)));
		groupStudy.introduce = ParserJSONUtil.getString("Introduce", object);
		groupStudy.teacher = ParserJSONUtil.getString("Teacher", object);
		groupStudy.title = ParserJSONUtil.getString("Title", object);
		
		groupStudyList.add(groupStudy);
	    }
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	return groupStudyList;
    }

}
