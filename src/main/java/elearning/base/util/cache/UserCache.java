package elearning.base.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.base.common.App;

/**
 * Key/value store of the signed-in user (App.user): each user id has its own store.
 */
public class UserCache {

	private static SharedPreferences getPreferences() {
		return App.getApplicationContext().getSharedPreferences("UserCache_" + App.getUserId(),
				Context.MODE_PRIVATE);
	}

	/**
	 * Clears the store of the user signed in now.
	 */
	public static void clearAllCache() {
		getPreferences().edit().clear().commit();
	}

	public static String getString(String key) {
		return getPreferences().getString(key, null);
	}

	public static int getInt(String key) {
		return getPreferences().getInt(key, 0);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void cacheBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}
}
