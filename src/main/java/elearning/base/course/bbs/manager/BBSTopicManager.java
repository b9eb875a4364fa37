/*
 * Loads one topic by id and flattens it into a single list of posts. The opening post's author,
 * time and content come first, then each reply in server order, all built by the same toPost
 * helper.
 */
package elearning.base.course.bbs.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.bbs.model.BBSTopicUFS;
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
 * A topic with its replies. Bundle: "TopicId".
 */
public class BBSTopicManager extends AbstractManager<BBSTopicUFS> {

	public BBSTopicManager(Context context) {
		super(context);
		needCache = false;
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
		addParam(params, list, "TopicId");
		ResponseInfo info = CSInteraction.getInstance().post(UFSUrlHelper.getBBSTopicDetailUrl(),
				new UFSParams(UFSParams.ParamType.JSON, list));
		return info.isResponseOK() ? info.responseString : null;
	}

	/**
	 * {"Data":{"Author","CreateTime","Content","Replies":[{"Author","CreateTime","Content"}]}}.
	 */
	@Override
	protected BBSTopicUFS parse(String responseString) {
		try {
			// The Data object itself is the opening post, so it is read with the same fields as a
			// reply.
			JSONObject data = new JSONObject(responseString).getJSONObject("Data");
			BBSTopicUFS topic = new BBSTopicUFS();
			topic.posts.add(toPost(data));
			// A missing Replies array throws, and the whole topic comes back as null even though
			// the opening post was already read.
			JSONArray replies = data.getJSONArray("Replies");
			for (int i = 0; i < replies.length(); i++) {
				topic.posts.add(toPost(replies.getJSONObject(i)));
			}
			return topic;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Static, with no side effects; CreateTime goes through DateUtil to milliseconds.
	 */
	private static BBSTopicUFS.BBSPost toPost(JSONObject json) {
		BBSTopicUFS.BBSPost post = new BBSTopicUFS.BBSPost();
		post.author = ParserJSONUtil.getString("Author", json);
		post.createTime = DateUtil.transServerData2Long(ParserJSONUtil.getString("CreateTime", json));
		post.content = ParserJSONUtil.getString("Content", json);
		return post;
	}
}
