package elearning.base.util.parse;

import org.json.JSONObject;

/**
 * Lenient getters: a missing key or a JSON null gives "", 0, 0.0 or false instead of an
 * exception.
 */
public class ParserJSONUtil {

	public static String getString(String key, JSONObject json) {
		return json.isNull(key) ? "" : json.optString(key, "");
	}

	public static int getInt(String key, JSONObject json) {
		return json.optInt(key, 0);
	}

	public static long getLong(String key, JSONObject json) {
		return json.optLong(key, 0);
	}

	public static double getDouble(String key, JSONObject json) {
		return json.optDouble(key, 0);
	}

	public static boolean getBoolean(String key, JSONObject json) {
		return json.optBoolean(key, false);
	}
}
