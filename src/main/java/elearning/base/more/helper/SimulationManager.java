/*
 * Fetches the mock exam papers for one category. getResponseString posts only the bundle's
 * Category value to the simulation-list address. parse reads each element of Data into a
 * Simulation holding its id, title and full content, so the paper text comes in the list reply
 * itself.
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
 * The mock exam papers of the bundle's "Category" (0 or 1, the exam subject).
 */
public class SimulationManager extends AbstractManager<List<Simulation>> {

	public SimulationManager(Context context) {
		super(context);
		needCache = false;
	}

	@Override
	protected String getResponseString(Bundle params) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		addParam(params, list, "Category");
		ResponseInfo info = CSInteraction.getInstance().post(HelperUrlHelper.getSimulationListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, list));
		// The body is kept only for a reply that isResponseOK accepts; otherwise the result is
		// null.
		return info.isResponseOK() ? info.responseString : null;
	}

	/**
	 * {"Data":[{"Id","Title","Content"}]}.
	 */
	@Override
	protected List<Simulation> parse(String responseString) {
		// The list is built in reply order. An empty Data array gives an empty list, while any
		// exception, such as a missing Data or an element that is not an object, gives null for
		// the whole list.
		try {
			JSONArray array = new JSONObject(responseString).getJSONArray("Data");
			List<Simulation> simulations = new ArrayList<Simulation>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Simulation simulation = new Simulation();
				simulation.id = ParserJSONUtil.getString("Id", json);
				simulation.title = ParserJSONUtil.getString("Title", json);
				simulation.content = ParserJSONUtil.getString("Content", json);
				simulations.add(simulation);
			}
			return simulations;
		} catch (Exception e) {
			return null;
		}
	}
}
