/*
 * Posts forum topics and uploads images to a second forum service, and maps its JSON replies onto
 * SendPostResult with Gson. The topic method sends a GET with GBK-encoded fields, and the image
 * method sends a UTF-8 form POST. Each method opens its own client and shuts it down in finally.
 * The stream method is a standalone helper that decodes a whole GBK response body.
 */
package elearning.base.course.disscuss.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import elearning.base.common.App;
import elearning.base.course.disscuss.model.SendPostResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class SendPostResultManager {

  /**
   * Both base addresses end in a query parameter name, so the callers' values are appended
   * directly after them.
   */
  private static String Url = "http://api.school.example/forum/ForumTheme_save.action?courseId=";
  private static String UrlPic = "http://api.school.example/pub/pub_saveImage.action?sid=";

  /**
   * 发帖
   * 
   * @param courseID
   * @param title
   * @param content
   * @return
   */
  public static SendPostResult getSendPostResult2(String courseID,
      String title, String content) {

    if(App.isLogout()){
      //用户未登陆
      return null;
    }
    
    SendPostResult sendPostResult = null;
    DefaultHttpClient dhc = new DefaultHttpClient();
    try {
      Log.d("*** 发帖 ***", title + "--" + content);
      System.out.println("--发表帖子URL--"
          + Url);
      // Course id and session key follow the base address unencoded. Title and content are
      // percent-encoded from their GBK bytes, so one Chinese character becomes two %XX pairs.
      HttpGet httpget = new HttpGet(Url + courseID + "&sid="
          + App.user.getInfo("COLLEGE_SESSION_KEY")
          + "&forumTheme.title" + "=" + URLEncoder.encode(title, "gbk")
          + "&forumTheme.theme" + "=" + URLEncoder.encode(content, "gbk"));

      HttpResponse response = dhc.execute(httpget);
      // A non-200 status or an empty body leaves the result null. Otherwise Gson maps the body,
      // and malformed JSON is caught below and also gives null.
      if (response.getStatusLine().getStatusCode() == 200) {
        String strResult = EntityUtils.toString(response.getEntity());
        if (strResult == "" || "".equals(strResult)) {
          sendPostResult = null;
        } else {
          System.out.println("--发表帖子结果--" + strResult);
          Gson gson = new Gson();
          sendPostResult = gson.fromJson(strResult, SendPostResult.class);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      sendPostResult = null;
    } finally {
      dhc.getConnectionManager().shutdown();
    }
    return sendPostResult;
  }

  /**
   * 上传图片
   * 
   * @param nameValuePairs
   * @param sid
   * @return
   */
  public static SendPostResult getSendImagePostResult(
      ArrayList<NameValuePair> nameValuePairs, String sid) {
    // There is no logout check. The caller supplies both the form fields and the session id, which
    // is appended to the upload address.
    SendPostResult sendPostResult = null;
    DefaultHttpClient dhc = new DefaultHttpClient();
    try {
      Log.e("--上传图片URL--", UrlPic);
      HttpPost httpPost = new HttpPost(UrlPic + sid);
      httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
      HttpResponse response = dhc.execute(httpPost);
      Log.e("getSendImagePostResult-----", "response.getStatusLine()"
          + ".getStatusCode()=" + response.getStatusLine().getStatusCode());
      // Empty bodies and non-200 statuses are handled as in the topic method, but the body is
      // decoded explicitly as UTF-8.
      if (response.getStatusLine().getStatusCode() == 200) {
        String result = EntityUtils.toString(response.getEntity(), "UTF-8");
        if (result == "" || "".equals(result)) {
          sendPostResult = null;
        } else {
          Log.e("--上传图片结果--", result);
          Gson gson = new Gson();
          sendPostResult = gson.fromJson(result, SendPostResult.class);
        }
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      sendPostResult = null;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      sendPostResult = null;
    } catch (ClientProtocolException e) {
      e.printStackTrace();
      sendPostResult = null;
    } catch (ParseException e) {
      e.printStackTrace();
      sendPostResult = null;
    } catch (IOException e) {
      e.printStackTrace();
      sendPostResult = null;
    } finally {
      dhc.getConnectionManager().shutdown();
    }
    return sendPostResult;
  }

  /**
   * 解析json得到value
   * 
   * @param inStream
   * @return
   * @throws Exception
   */
  public static SendPostResult getSendPostResult(InputStream inStream)
      throws Exception {
    // Reads the stream to its end in 1024-byte chunks and closes it before decoding, so the caller
    // must not reuse it. Read errors and Gson errors propagate to the caller.
    ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int len = 0;
    while ((len = inStream.read(buffer)) != -1) {
      outSteam.write(buffer, 0, len);
    }
    byte[] data = outSteam.toByteArray();
    inStream.close();
    outSteam.close();
    // 第二个参数是解码方式
    String json = new String(data, "GBK");
    Gson gson = new Gson();
    SendPostResult info = gson.fromJson(json, SendPostResult.class);
    return info;
  }
}
