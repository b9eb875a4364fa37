/*
 * Sends forum topics, replies and image uploads for the current course as JSON requests.
 * getSendPostResult collects the session key, course id, title, content and optional image paths
 * into one object, lets addParams append school-specific fields, then posts it to the topic or
 * reply address. The static image upload is separate and returns the server's stored path for the
 * image.
 */
package elearning.base.course.disscuss.manager;

import android.text.TextUtils;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.common.http.UrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖
 * 
 */
public class DiscussSendManager {

  /**
   * app端发帖或回帖 参数:登陆的sessionkey courseId 主题标题 主体内容 图片路径集合
   * 
   * @param categoryId 为0时发帖，否则回帖
   */
  public Boolean getSendPostResult(int categoryId, String title, String content, ArrayList<String> tempList,
          String curPostInfoId) {
    // There are three outcomes: false on logout, a non-OK response or any earlier failure; null
    // when an OK body cannot be parsed; otherwise the server's "Data" flag.
    Boolean isGood = false;
    if (App.isLogout()) {
      // 用户未登陆
      return isGood;
    }
    try {

      JSONObject result = new JSONObject();
      result.put("SessionKey", App.user.getUFSSesstionKey());
      result.put("CourseId", App.currentCourse.id);
      result.put("Title", title);
      result.put("Content", content);

      // A null or empty list leaves ImagePath out entirely rather than sending an empty array.
      if (tempList != null && tempList.size() != 0) {
        JSONArray imagePathArr = new JSONArray();
        for (int i = 0; i < tempList.size(); i++) {
          imagePathArr.put(tempList.get(i));
        }
        result.put("ImagePath", imagePathArr);
      }

      // Its socket and JSON exceptions reach the outer catch, so a failed IP lookup makes the
      // whole send return false.
      this.addParams(result);
      ResponseInfo info = null;

      // A categoryId of 0 creates a topic; any other value sends a reply, which is the only case
      // that carries TopicId.
      if (categoryId == 0) {
        info = CSInteraction.getInstance().post(UrlHelper.getCreateTopicUrl(),
                new UFSParams(UFSParams.ParamType.JSON, result.toString()));
      } else {
        result.put("TopicId", curPostInfoId);
        info = CSInteraction.getInstance().post(UrlHelper.getReplyTopicUrl(),
                new UFSParams(UFSParams.ParamType.JSON, result.toString()));
      }

      if (info.isResponseOK()) {
        try {
          JSONObject jsonResult = new JSONObject(info.responseString);
          
          isGood = ParserJSONUtil.getBoolean("Data", jsonResult);
        } catch (Exception e) {
          isGood = null;
        }
      }
    } catch (Exception e) {
      isGood = false;
    }
    return isGood;
  }

  /**
   * Only the DLLG and ZGNY school types get the college session key and a local IP, which is read
   * from the local end of a TCP connection to a public web host on port 80. Other types leave the
   * object unchanged.
   */
  protected void addParams(JSONObject result) throws JSONException, UnknownHostException, IOException {
    if (App.schoolType == App.SchoolType.DLLG || App.schoolType == App.SchoolType.ZGNY) {
      result.put("CollegeSessionKey", App.user.getCollegeSesstionKey());

      // 通过建立连接获取本机IP地址
      Socket sk = new Socket("www.baidu.com", 80);
      String machineaddress = sk.getLocalAddress().toString();
      sk.close();
      if (!TextUtils.isEmpty(machineaddress) && machineaddress.startsWith("/")) {
        machineaddress = machineaddress.substring(1);
      }
      result.put("IPAddress", machineaddress);
    }
  }

  /**
   * 上传图片返回的结果
   * 
   */
  public static String getSendImagePostResult(String code) {

    // Returns the server's "Data" path for the uploaded image, or null on logout, a non-OK
    // response or an unparseable body.
    if (App.isLogout()) {
      // 用户未登陆
      return null;
    } else {
      String imagePath = null;
      List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
      params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
      params.add(new BasicNameValuePair("StrImg", code));

      ResponseInfo info = CSInteraction.getInstance().post(UrlHelper.getUploadImageUrl(),
              new UFSParams(UFSParams.ParamType.JSON, params));

      if (info.isResponseOK()) {
        try {
          JSONObject jsonObject = new JSONObject(info.responseString);
          imagePath = ParserJSONUtil.getString("Data", jsonObject);
        } catch (Exception e) {
          return null;
        }
      }
      return imagePath;
    }

  }

}
