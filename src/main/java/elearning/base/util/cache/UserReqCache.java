package elearning.base.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.base.common.App;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user's saved responses and states, in groups named by a tag (one preferences file
 * per tag, so a tag must not hold "/"). It does not depend on App.user, because the user itself is
 * read from here (tag "USER") before App.user is set; logout empties it with clearAll.
 */
public class UserReqCache {

	private static final String PREFIX = "UserReqCache_";
	/** Lists every tag written, so clearAll can find them. */
	private static final String TAGS = "UserReqCache";
	private static final String KEY_TAGS = "tags";

	private static Context getContext() {
		return App.getApplicationContext();
	}

	private static SharedPreferences getPreferences(String tag) {
		return getContext().getSharedPreferences(PREFIX + tag, Context.MODE_PRIVATE);
	}

	private static synchronized SharedPreferences.Editor edit(String tag) {
		SharedPreferences tags = getContext().getSharedPreferences(TAGS, Context.MODE_PRIVATE);
		Set<String> set = tags.getStringSet(KEY_TAGS, new HashSet<String>());
		if (!set.contains(tag)) {
			set = new HashSet<String>(set);
			set.add(tag);
			tags.edit().putStringSet(KEY_TAGS, set).commit();
		}
		return getPreferences(tag).edit();
	}

	public static String get(String tag, String key) {
		return get(tag, key, null);
	}

	public static String get(String tag, String key, String defValue) {
		return getPreferences(tag).getString(key, defValue);
	}

	public static void put(String tag, String key, String value) {
		edit(tag).putString(key, value).commit();
	}

	/**
	 * False when never saved.
	 */
	public static boolean getBoolean(String tag, String key) {
		return getPreferences(tag).getBoolean(key, false);
	}

	public static void putBoolean(String tag, String key, boolean value) {
		edit(tag).putBoolean(key, value).commit();
	}

	/**
	 * 0 when never saved.
	 */
	public static int getInt(String tag, String key) {
		return getInt(tag, key, 0);
	}

	public static int getInt(String tag, String key, int defValue) {
		return getPreferences(tag).getInt(key, defValue);
	}

	public static void putInt(String tag, String key, int value) {
		edit(tag).putInt(key, value).commit();
	}

	/**
	 * Number of entries saved under the tag.
	 */
	public static int getSize(String tag) {
		return getPreferences(tag).getAll().size();
	}

	public static void removeCache(String tag, String key) {
		getPreferences(tag).edit().remove(key).commit();
	}

	public static void clearCache(String tag) {
		getPreferences(tag).edit().clear().commit();
	}

	/**
	 * Empties every tag.
	 */
	public static synchronized void clearAll() {
		SharedPreferences tags = getContext().getSharedPreferences(TAGS, Context.MODE_PRIVATE);
		for (String tag : tags.getStringSet(KEY_TAGS, new HashSet<String>())) {
			clearCache(tag);
		}
		tags.edit().clear().commit();
	}
}
