/*
 * Creates forum topics and replies by putting every field into the query string of a GET request,
 * and returns the server's raw response text. sendPost and sendAnswer each build their URL and
 * share getSendPostResult, which performs the request on a fresh client.
 */
package elearning.base.course.disscuss.manager;

import android.util.Log;

import elearning.base.common.App;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SendPostManager {
  private static final String PostURLPath = "http://sns.school.example/apis/create_topic";
  private static final String AnswerURLPath = "http://sns.school.example/apis/create_post";

  /**
   * 发帖
   * @param forumId
   * @param title 标题
   * @param content 内容
   * @return 服务器返回的结果
   */
  public static String sendPost(String forumId, String title, String content) {
    
    if(App.isLogout()){
      //用户未登陆
      return null;
    }

    String result = null;
    try {
      // Title and content are URL-encoded, but forumId is appended raw, so it must already be
      // URL-safe. The sid comes from the user's stored college session key.
      String PostUrl=PostURLPath+"?"
          +"user_id="+App.user.getLoginId()
          +"&topic[title]="
          +URLEncoder.encode(title, "UTF_8")
          +"&topic[forum_id]="+forumId
          +"&topic[body]="
          +URLEncoder.encode(content, "UTF_8")
          +"&sid="+App.user.getInfo("COLLEGE_SESSION_KEY");
      Log.d("***********************", ""+PostURLPath);
      result = getSendPostResult(PostUrl);
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }
    return result;
  }
  /**
   * 回复帖子
   * @param id
   * @param content
   * @return
   */
  public static String sendAnswer(String id,String content) {
    
    if(App.isLogout()){
      //用户未登陆
      return null;
    }
    
    String result = null;
    try {
      // The topic id is appended unencoded; only the body text is encoded.
      String AnswerUrl=AnswerURLPath+"?"
          +"user_id="+App.user.getLoginId()
          +"&post[topic_id]="
          +id
          +"&post[body]="
          +URLEncoder.encode(content, "UTF_8")
          +"&sid="+App.user.getInfo("COLLEGE_SESSION_KEY");
      Log.d("***********************", ""+AnswerURLPath);
      result = getSendPostResult(AnswerUrl);
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }
    return result;
  }
  
  /**
   * Returns the body only for status 200; any other status or any exception gives null. A new
   * client is created on each call, and its connection manager is always shut down in finally.
   */
  private static String getSendPostResult(String url){
    DefaultHttpClient dhc = new DefaultHttpClient();
    try {
      HttpGet httpget=new HttpGet(url);
      HttpResponse response = dhc.execute(httpget);
      if (response.getStatusLine().getStatusCode() == 200) {
        String strResult = EntityUtils.toString(response.getEntity());
        return strResult;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      dhc.getConnectionManager().shutdown();
    }
    return null;
  }
}
