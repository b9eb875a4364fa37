package elearning.base.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.base.common.App;

/**
 * App-wide key/value store, the same for every user and kept across logouts (e.g. the last login
 * id). Needs App's application context.
 */
public class GlobalCache {

	private static final String NAME = "GlobalCache";

	private static SharedPreferences getPreferences() {
		return App.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void cacheString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static void cacheBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}
}
