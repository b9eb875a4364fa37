package elearning.base.course.matetial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The name/value pairs of a request, in the order added.
 */
public class Param {

	private List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

	public void add(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	public List<BasicNameValuePair> getParams() {
		return params;
	}
}
