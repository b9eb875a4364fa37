package elearning.base.util.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Makes tasks for local files and remembers the total size of each task key, so a row shows its
 * size before anything is fetched again.
 */
public class DownloadTaskManager {

	private static DownloadTaskManager instance;
	private SharedPreferences sizes;

	public static synchronized DownloadTaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadTaskManager(context.getApplicationContext());
		}
		return instance;
	}

	private DownloadTaskManager(Context context) {
		sizes = context.getSharedPreferences("DownloadTaskManager", Context.MODE_PRIVATE);
	}

	/**
	 * A task for url saved at filePath, keyed by the path, with what is already on disk and the
	 * size stored for it.
	 */
	public DownloadTask init(String url, String filePath) {
		DownloadTask task = new DownloadTask();
		File file = new File(filePath);
		task.url = url;
		task.filePath = filePath;
		task.fileName = file.getName();
		task.key = filePath;
		task.hasDownloadSize = file.length();
		task.totalSize = get(task.key);
		return task;
	}

	/**
	 * The total size stored for a task key, 0 when none is.
	 */
	public long get(String key) {
		return sizes.getLong(key, 0);
	}

	// DownloadUtil calls it when a download learns its size; before any getInstance nothing is kept.
	static synchronized void saveSize(String key, long totalSize) {
		if (instance != null && key != null) {
			instance.sizes.edit().putLong(key, totalSize).apply();
		}
	}
}
