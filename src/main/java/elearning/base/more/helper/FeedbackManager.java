/*
 * Posts a feedback entry as JSON to the helper feedback address and turns the answer into a
 * Boolean. getResponseString builds the request from the session key and the two bundle values,
 * and parse reads the server's verdict from the reply.
 */
package elearning.base.more.helper;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.HelperUrlHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends the student's feedback: bundle "Type" (where it was written) and "Content". True when the
 * server took it.
 */
public class FeedbackManager extends AbstractManager<Boolean> {

	public FeedbackManager(Context context) {
		super(context);
		needCache = false;
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// The session key goes first, then whatever Type and Content addParam takes from the
		// bundle.
		list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
		addParam(params, list, "Type");
		addParam(params, list, "Content");
		ResponseInfo info = CSInteraction.getInstance().post(HelperUrlHelper.getFeedbackUrl(),
				new UFSParams(UFSParams.ParamType.JSON, list));
		// A reply that is not OK becomes null instead of its body.
		return info.isResponseOK() ? info.responseString : null;
	}

	@Override
	protected Boolean parse(String responseString) {
		// Any failure, such as malformed JSON or a missing or non-boolean Data, gives false, so a
		// broken reply reads as feedback not taken.
		try {
			return new JSONObject(responseString).getBoolean("Data");
		} catch (Exception e) {
			return false;
		}
	}
}
