/*
 * Sends either a new topic or a reply, together with the session key, and reports as a Boolean
 * whether the server accepted it. The presence of TopicId in the bundle picks both the URL and the
 * fields sent.
 */
package elearning.base.course.bbs.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UFSUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts a new topic (bundle "CategoryId", "Title", "Content") or, when the bundle has a
 * "TopicId", a reply to it ("Content"). True when the server took it.
 */
public class BBSPostManager extends AbstractManager<Boolean> {

	public BBSPostManager(Context context) {
		super(context);
		needCache = false;
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
		String url;
		// A reply sends TopicId and Content. A new topic sends CategoryId, Title and Content. When
		// TopicId is present, any CategoryId or Title in the bundle is not sent.
		if (params.containsKey("TopicId")) {
			addParam(params, list, "TopicId");
			url = UFSUrlHelper.getBBSReplyTopicUrl();
		} else {
			addParam(params, list, "CategoryId");
			addParam(params, list, "Title");
			url = UFSUrlHelper.getBBSCreateTopicUrl();
		}
		addParam(params, list, "Content");
		ResponseInfo info = CSInteraction.getInstance().post(url, new UFSParams(UFSParams.ParamType.JSON, list));
		return info.isResponseOK() ? info.responseString : null;
	}

	/**
	 * {"Data":…} with a value is success.
	 */
	@Override
	protected Boolean parse(String responseString) {
		try {
			// Data that is present and not JSON null means accepted. A missing or null Data,
			// non-JSON text, or a null string from a non-OK response all give false.
			return !new JSONObject(responseString).isNull("Data");
		} catch (Exception e) {
			return false;
		}
	}
}
