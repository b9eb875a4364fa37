/*
 * Loads one page of forum topics for the current course. getResponseString posts the session key,
 * course id, a fixed page size and the caller's page index to the topic-list address and returns
 * the raw body, or null on a failed response. parse turns that body into a Posts holding the total
 * count and one PostsInfo per topic in the "TopicList" array.
 */
package elearning.base.course.disscuss.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import elearning.base.common.App;
import elearning.base.course.disscuss.model.Posts;
import elearning.base.course.disscuss.model.PostsInfo;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.common.http.UrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛帖子列表
 * 
 */
public class PostsManager extends AbstractManager<Posts> {

  public PostsManager(Context context) {
    super(context);
  }

  @Override
  protected String getResponseString(Bundle params) {
    List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
    generateParams(params, p);
    ResponseInfo ri = CSInteraction.getInstance().post(UrlHelper.getTopicListUrl(),
            new UFSParams(UFSParams.ParamType.JSON, p));
    return ri.isResponseOK() ? ri.responseString : null;
  }

  /**
   * Protected so subclasses can add or change fields. PageSize is fixed at 20, so PageIndex
   * selects which block of up to 20 topics comes back.
   */
  protected void generateParams(Bundle params, List<BasicNameValuePair> p) {
    p.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
    p.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
    p.add(new BasicNameValuePair("PageSize", "20"));
    addParam(params, p, "PageIndex");
  }

  @Override
  protected Posts parse(String json) {
    Posts posts = new Posts();
    // Any failure discards the whole page and returns null instead of a partial list. This
    // includes a missing Data or TopicList key, or a list entry that is not an object and fails
    // the cast.
    try {
      posts.items = new ArrayList<PostsInfo>();
      JSONObject jsonObj = new JSONObject(json).getJSONObject("Data");
      posts.totalCount = ParserJSONUtil.getInt("Total", jsonObj);
      JSONArray data = jsonObj.getJSONArray("TopicList");
      for (int i = 0; i < data.length(); i++) {
        PostsInfo info = new PostsInfo();
        JSONObject o = (JSONObject) data.opt(i);
        info.id = ParserJSONUtil.getString("Id", o);
        info.title = ParserJSONUtil.getString("Title", o);
        info.datail = ParserJSONUtil.getString("Detail", o);
        info.postName = getUserName(o);
        info.createdTime = ParserJSONUtil.getString("CreatedTime", o);
        info.lastReplyName = ParserJSONUtil.getString("LastPostUser", o);
        info.lastReplyTime = ParserJSONUtil.getString("LastPostTime", o);
        info.reNum = ParserJSONUtil.getInt("ReNum", o);
        info.click = ParserJSONUtil.getInt("Click", o);
        info.isTop = ParserJSONUtil.getBoolean("IsTop", o);
        info.isNew = ParserJSONUtil.getBoolean("IsNew", o);
        info.topicUrl = ParserJSONUtil.getString("TopicUrl", o);
        info.isAlreadyAgreed = ParserJSONUtil.getBoolean("IsAlreadyAgreed", o);
        posts.items.add(info);
      }
    } catch (Exception e) {
      posts = null;
    }
    return posts;
  }

  /**
   * Turns an empty or null user name into an empty string, so postName is never null from this
   * path.
   */
  protected String getUserName(JSONObject o) throws JSONException {
    String username = ParserJSONUtil.getString("UserName", o);
    if (TextUtils.isEmpty(username)) {
      username = "";
    }
    return username;
  }

}
