/*
 * Submits a group's study result text and returns the Content the server sends back.
 * getResponseString posts the session key, course, group and content and hands the raw body on as
 * a string, and parse pulls Data.Content out of it.
 */
package elearning.course.groupstudy.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.common.http.UrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GroupStudyCommitResultManager extends AbstractManager<String>
{
    private static final String TAG = "GroupStudyCommitResultManager";

    public GroupStudyCommitResultManager(Context context)
    {
	super(context, TAG);
    }

    @Override
    protected String getResponseString(Bundle args)
    {
	List<BasicNameValuePair> post = new ArrayList<BasicNameValuePair>();
	post.add(new BasicNameValuePair("SessionKey", App.user
		.getUFSSesstionKey()));
	post.add(new BasicNameValuePair("OpenCourseId", args.getString("OpenCourseId")));
	post.add(new BasicNameValuePair("GroupId", args.getString("GroupId")));
	post.add(new BasicNameValuePair("Content", args.getString("Content")));
	    
	ResponseInfo resInfor = CSInteraction.getInstance()
			.post(UrlHelper.getGroupStudyCommitResultUrl(), new UFSParams(UFSParams.ParamType.JSON, post));
	// A failed request yields null here rather than the base class response.
	if(resInfor.isResponseOK())
	{
	    return resInfor.responseString;
	}
	return null;
    }

    @Override
    protected String parse(String strRespose)
    {
	// Any error, such as a null body or a missing Data or Content key, is printed and ends in a
	// null result.
	try {
	    JSONObject jObject = new JSONObject(strRespose);
	    String content = jObject.getJSONObject("Data").getString("Content");
	    
	    return content;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return null;
    }

}
