/*
 * Loads one page of replies for a forum topic. getResponseString chooses its request fields by
 * school type, posts them to the topic-detail address and returns the body or null. parse reads
 * the same Data.TopicList shape as the topic list, but fills Posts.replies with PostReply entries.
 */
package elearning.base.course.disscuss.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.disscuss.model.PostReply;
import elearning.base.course.disscuss.model.Posts;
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

public class PostsRepliesManager extends AbstractManager<Posts> {

  public PostsRepliesManager(Context context) {
    super(context);
  }

  @Override
  protected String getResponseString(Bundle params) {
    List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
    p.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
    // JSKF reads the topic id from the "CategoryId" bundle key and sends no course id. QSXT sends
    // no course id but adds SortBy=1. Every other type sends the course id with the "TopicId"
    // bundle value. A missing bundle key sends a null value.
    if (App.schoolType == App.SchoolType.JSKF) {
      p.add(new BasicNameValuePair("TopicId", params.getString("CategoryId")));
    } else if (App.schoolType == App.SchoolType.QSXT) {
      p.add(new BasicNameValuePair("SortBy", "1"));
      p.add(new BasicNameValuePair("TopicId", params.getString("TopicId")));
    } else {
      p.add(new BasicNameValuePair("CourseId", getCourseId()));
      p.add(new BasicNameValuePair("TopicId", params.getString("TopicId")));
    }

    p.add(new BasicNameValuePair("PageSize", "20"));
    // Bundle.getInt returns 0 when PageIndex is absent, so a missing key requests index 0.
    p.add(new BasicNameValuePair("PageIndex", "" + params.getInt("PageIndex")));
    ResponseInfo ri = CSInteraction.getInstance().post(UrlHelper.getTopicDetailUrl(),
            new UFSParams(UFSParams.ParamType.JSON, p));
    return ri.isResponseOK() ? ri.responseString : null;
  }

  /**
   * A separate hook, so subclasses can supply a course other than the current one.
   */
  protected String getCourseId() {
    return App.currentCourse.id;
  }

  @Override
  protected Posts parse(String json) {
    Posts posts = new Posts();
    // As with the topic list, one bad entry or a missing key makes the whole result null.
    try {
      posts.replies = new ArrayList<PostReply>();
      JSONObject jsonObj = new JSONObject(json).getJSONObject("Data");
      posts.totalCount = ParserJSONUtil.getInt("Total", jsonObj);
      JSONArray data = jsonObj.getJSONArray("TopicList");
      for (int i = 0; i < data.length(); i++) {
        PostReply reply = new PostReply();
        JSONObject o = (JSONObject) data.opt(i);
        reply.id = ParserJSONUtil.getString("Id", o);
        reply.title = ParserJSONUtil.getString("Title", o);
        reply.detail = ParserJSONUtil.getString("Detail", o);
        reply.userName = getUserName(o);
        reply.createdTime = ParserJSONUtil.getString("CreatedTime", o);
        reply.upNumber = ParserJSONUtil.getInt("Up", o);
        reply.alreadyAgreed = ParserJSONUtil.getInt("AlreadyAgreed", o);
        posts.replies.add(reply);
      }
    } catch (Exception e) {
      posts = null;
    }
    return posts;
  }

  /**
   * Unlike the topic-list parser, this returns the name unchanged, with no empty-string
   * substitution.
   */
  protected String getUserName(JSONObject o) throws JSONException {
    String username = ParserJSONUtil.getString("UserName", o);
    return username;
  }

}
