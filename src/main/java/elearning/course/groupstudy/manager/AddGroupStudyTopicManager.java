/*
 * Sends a new post or reply for group study or general topics and reports only whether the server
 * accepted it. getResponseString builds the common fields, chooses the URL and id key from the
 * Type argument, and records success in a flag; parse ignores the response text and returns that
 * flag.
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

public class AddGroupStudyTopicManager extends AbstractManager<Boolean>
{
    private static final String TAG = "AddGroupStudyTopicManager";
    /**
     * Only ever set to true, so it stays true on this instance once any request it made has
     * succeeded.
     */
    private boolean isResponseOK;
    
    public AddGroupStudyTopicManager(Context context)
    {
        super(context, TAG);
    }

    @Override
    protected String getResponseString(Bundle args)
    {
	List<BasicNameValuePair> post = new ArrayList<BasicNameValuePair>();
	post.add(new BasicNameValuePair("SessionKey", App.user
		.getUFSSesstionKey()));
	post.add(new BasicNameValuePair("SemesterId", App
		.getCurrentSemesterId()));
	post.add(new BasicNameValuePair("CourseId",
		App.currentCourse.id));
	post.add(new BasicNameValuePair("Title", args.getString("Title")));
	post.add(new BasicNameValuePair("Content", args.getString("Content")));
	// Bundle.getInt returns 0 for a missing Type, which falls into the add group study topic
	// branch.
	int type = args.getInt("Type");
	final String id = args.getString("Id");
	// Covers types with no branch, such as 2: no request is sent and this empty response is
	// checked instead.
	ResponseInfo responseInfo = new ResponseInfo(null, null);
	// Types 0 and 3 send Id as CategoryId for a new topic; types 1 and 4 send it as TopicId for a
	// reply.
	if(type == 0)//添加小组学习话题
	{
	    post.add(new BasicNameValuePair("CategoryId", id));

	    responseInfo = CSInteraction.getInstance()
				    .post(UrlHelper.getAddGroupStudyTopicUrl(), new UFSParams(UFSParams.ParamType.JSON, post));
	}
	if(type == 1)//回复小组学习话题
	{
	    post.add(new BasicNameValuePair("TopicId", id));
	    
	    responseInfo = CSInteraction.getInstance().post(UrlHelper.getAddGroupStudyReplyUrl(), new UFSParams(UFSParams.ParamType.JSON, post));
	}
	if(type == 3)//添加话题
	{
	    post.add(new BasicNameValuePair("CategoryId", id));

	    responseInfo = CSInteraction.getInstance()
				    .post(UrlHelper.getAddTopicUrl(), new UFSParams(UFSParams.ParamType.JSON, post));
	}
	if(type == 4)//回复话题
	{
	    post.add(new BasicNameValuePair("TopicId", id));

	    responseInfo = CSInteraction.getInstance().post(UrlHelper.getAddTopicReplyUrl(), new UFSParams(UFSParams.ParamType.JSON, post));
	}
	    
	if(responseInfo.isResponseOK()) //请求成功
	    isResponseOK = true;
	return super.getResponseString(args);
    }

    @Override
    protected Boolean parse(String strRespose)
    {
	return isResponseOK;
    }

}
