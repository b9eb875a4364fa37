/*
 * Fetches the teacher's comment for one study group as a plain string. getResponseString posts the
 * session key with OpenCourseId and GroupId from args, returning the body on success and the base
 * class result otherwise; parse reads Content from the Data object.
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

public class GroupStudyTeacherCommentManager extends AbstractManager<String>
{

    public GroupStudyTeacherCommentManager(Context context)
    {
	super(context);
    }

    @Override
    protected String getResponseString(Bundle args)
    {
	List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
	paramList.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
	paramList.add(new BasicNameValuePair("OpenCourseId", args.getString("OpenCourseId")));
	paramList.add(new BasicNameValuePair("GroupId", args.getString("GroupId")));
	ResponseInfo resInfo = CSInteraction.getInstance().post(UrlHelper.getGroupStudyCommentUrl(), new UFSParams(UFSParams.ParamType.JSON, paramList));
	if(resInfo.isResponseOK())
	    return resInfo.responseString;
	// Unlike GroupStudyCommitResultManager, a failed request defers to the base class instead of
	// returning null.
	return super.getResponseString(args);
    }

    @Override
    protected String parse(String strRespose)
    {
	try {
	    // A missing Data object or Content key, or an unparsable body, is printed and turns into a
	    // null result rather than an exception.
	    JSONObject jObject = new JSONObject(strRespose).getJSONObject("Data");
	    String teacherComment = jObject.getString("Content");
	    return teacherComment;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return null;
    }

}
