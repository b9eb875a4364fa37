/*
 * Sends a single up or down vote for a forum topic and reports only whether the HTTP exchange
 * succeeded.
 */
package elearning.base.course.disscuss.manager;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.common.http.UrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 顶一个
 * 
 */
public class PostUpDownManager {

  /**
   * app端顶一下 参数:登陆的sessionkey TopicType TopicId UP
   */
  public Boolean getUpDownResult(int typeId, int upDownTypeId, String topicId) {
    // There is no logout check here, so App.user must be present; the integer type and vote values
    // are sent as their decimal strings.
    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
    params.add(new BasicNameValuePair("TopicType", "" + typeId));
    params.add(new BasicNameValuePair("TopicId", topicId));
    params.add(new BasicNameValuePair("UP", "" + upDownTypeId));

    ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getUpDownUrl(),
            new UFSParams(UFSParams.ParamType.JSON, params));
    // True reflects only an OK response; the response body is never read.
    if (responseInfo.isResponseOK()) {
      return true;
    } else {
      return false;
    }
  }

}
