package elearning.base.util;

import android.content.Context;

import elearning.base.util.download.FileUtil;

import java.io.File;

public class Utiles {

	/**
	 * Deletes the app's data folders on logout (cache, files, databases, ...). The libraries stay,
	 * and so do the shared preferences: GlobalCache lives there and outlasts a logout, while the
	 * user caches are cleared by their own calls.
	 */
	public static void clearApplicationData(Context context) {
		File appDir = context.getCacheDir().getParentFile();
		String[] names = appDir.list();
		if (names == null) {
			return;
		}
		for (String name : names) {
			if (!name.equals("lib") && !name.equals("shared_prefs")) {
				FileUtil.deleteFile(new File(appDir, name));
			}
		}
	}
}
