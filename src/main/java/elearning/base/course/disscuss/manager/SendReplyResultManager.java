package elearning.base.course.disscuss.manager;

import android.util.Log;

import com.google.gson.Gson;

import elearning.base.common.App;
import elearning.base.course.disscuss.model.SendPostResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SendReplyResultManager {

	/**
	 * 回复
	 * 
	 * @param id
	 * @param title
	 * @param content
	 * @return
	 */
	public static SendPostResult getSendPostResult(String id, String title,
			String content) {
		
		if(App.isLogout()){
			//用户未登陆
			return null;
		}
		
		SendPostResult sendPostResult = null;
		DefaultHttpClient dhc = null;
		try {
			String Url = "http://api.school.example/forum/ForumReply_save.action?id=";
			Log.d("*** 发帖 ***", id + "--" + title + "--" + content);
			Url = Url + id;
			Url = Url + "&forumReply.title" + "=" + URLEncoder.encode(title, "gbk");
			Url = Url + "&forumReply.reply" + "=" + URLEncoder.encode(content, "gbk");
			Log.e("回复贴","--回复帖子URL--" + Url);
			// The session key goes in the body, as in sendReply, and not in the URL.
			HttpPost httppost = new HttpPost(Url);
			httppost.setEntity(new UrlEncodedFormEntity(Collections.singletonList(
					new BasicNameValuePair("sid", (String) App.user.getInfo("COLLEGE_SESSION_KEY")))));
 
			dhc = new DefaultHttpClient();
			HttpResponse response = dhc.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
				Log.e("--回复帖子结果--", strResult);
				Gson gson = new Gson();
				sendPostResult = gson.fromJson(strResult, SendPostResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendPostResult = null;
		} finally {
			if (dhc != null) {
				dhc.getConnectionManager().shutdown();
			}
		}
		return sendPostResult;
	}

	/**
	 * 以POST方式回复帖子
	 * 
	 * @param id
	 * @param title
	 * @param content
	 * @return
	 */
	public static SendPostResult sendReply(String id ,String title, String content){
		
		if(App.isLogout()){
			//用户未登陆
			return null;
		}
		
		SendPostResult sendPostResult = null;
		DefaultHttpClient dhc = null;
		try {
			List<NameValuePair> pair=new ArrayList<NameValuePair>();
			pair.add(new BasicNameValuePair("sid",(String) App.user.getInfo("COLLEGE_SESSION_KEY")));
			pair.add(new BasicNameValuePair("forumReply.title", title));
			pair.add(new BasicNameValuePair("forumReply.reply", content));
			pair.add(new BasicNameValuePair("id", id));
			UrlEncodedFormEntity uee=new UrlEncodedFormEntity(pair,"UTF-8");
			HttpPost post=new HttpPost("http://api.school.example/forum/ForumReply_save.action");
			post.setEntity(uee);
			dhc=new DefaultHttpClient();
			HttpResponse response = dhc.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());
        System.out.println("--回复帖子结果--" + strResult);
				Gson gson = new Gson();
				sendPostResult = gson.fromJson(strResult, SendPostResult.class);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dhc != null) {
				dhc.getConnectionManager().shutdown();
			}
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
