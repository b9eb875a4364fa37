/*
 * Holds two user preferences in fields and persists them through UserCache: whether files download
 * only on Wi-Fi and whether records sync only on Wi-Fi. getIntance creates a static instance on
 * first use, reading both flags with false as the default, and reuses it after that. Each setter
 * updates its field and writes it back at once. destory clears the instance, so the next
 * getIntance reloads both flags from UserCache.
 */
package elearning.base.more.setting;

import android.content.Context;

import elearning.base.util.cache.UserCache;

public class SettingManager {

	private static SettingManager mIntance;
	private static final String KEY_DOWNLOAD_FILE_ONLY_WIFI = "key_download_file_only_wifi";
	private static final String KEY_SYNC_RECORD_ONLY_WIFI = "key_sync_record_only_wifi";
	private boolean downloadFileOnlyWifi;
	private boolean syncRecordOnlyWifi;

	public static SettingManager getIntance(Context context) {
		if (mIntance == null) {
			mIntance = new SettingManager(context);
		}
		return mIntance;
	}

	public static void destory() {
		mIntance = null;
	}

	public SettingManager(Context context) {
		downloadFileOnlyWifi = UserCache.getBoolean(KEY_DOWNLOAD_FILE_ONLY_WIFI, false);
		syncRecordOnlyWifi = UserCache.getBoolean(KEY_SYNC_RECORD_ONLY_WIFI, false);
	}

	private void save(String key, boolean value) {
		UserCache.cacheBoolean(key, value);
	}

	public boolean isDownloadFileOnlyWifi() {
		return downloadFileOnlyWifi;
	}

	public void setDownloadFileOnlyWifi(boolean downloadFileOnlyWifi) {
		this.downloadFileOnlyWifi = downloadFileOnlyWifi;
		save(KEY_DOWNLOAD_FILE_ONLY_WIFI, downloadFileOnlyWifi);
	}

	public boolean isSyncRecordOnlyWifi() {
		return syncRecordOnlyWifi;
	}

	public void setSyncRecordOnlyWifi(boolean syncRecordOnlyWifi) {
		this.syncRecordOnlyWifi = syncRecordOnlyWifi;
		save(KEY_SYNC_RECORD_ONLY_WIFI, syncRecordOnlyWifi);
	}
}
