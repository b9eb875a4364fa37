/*
 * Fetches the review-file list for one category. getResponseString posts only the Category value
 * from the bundle, with no session key, to the material-list address. parse turns each element of
 * the reply's Data array into a Material with its title, address and size.
 */
package elearning.base.more.helper;

import android.content.Context;
import android.os.Bundle;

import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.HelperUrlHelper;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The review files of the bundle's "Category" (0 or 1, the exam subject); no category gives all.
 */
public class MaterialManager extends AbstractManager<List<Material>> {

	public MaterialManager(Context context) {
		super(context);
		needCache = false;
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		addParam(params, list, "Category");
		ResponseInfo info = CSInteraction.getInstance().post(HelperUrlHelper.getMaterialListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, list));
		// A reply that is not OK becomes null instead of its body.
		return info.isResponseOK() ? info.responseString : null;
	}

	/**
	 * {"Data":[{"Title","Url","Size"}]}.
	 */
	@Override
	protected List<Material> parse(String responseString) {
		// An empty Data array gives an empty list. Any exception on any element gives null, so one
		// bad entry drops the whole list rather than returning part of it.
		try {
			JSONArray array = new JSONObject(responseString).getJSONArray("Data");
			List<Material> materials = new ArrayList<Material>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Material material = new Material();
				material.title = ParserJSONUtil.getString("Title", json);
				material.url = ParserJSONUtil.getString("Url", json);
				// Size is read as a long, so files larger than 2 GB still fit.
				material.size = ParserJSONUtil.getLong("Size", json);
				materials.add(material);
			}
			return materials;
		} catch (Exception e) {
			return null;
		}
	}
}
