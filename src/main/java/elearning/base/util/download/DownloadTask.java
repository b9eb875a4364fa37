package elearning.base.util.download;

/**
 * One file to download: where it comes from (url), where it goes (filePath) and how far it got.
 */
public class DownloadTask {
	public String id;
	// Names the task in DownloadUtil and its stored size in DownloadTaskManager.
	public String key;
	public String url;
	public String fileName;
	public String filePath;
	// The file type the row shows, e.g. "pdf".
	public String type;
	public String courseId;
	// Bytes of the whole file; 0 or less while unknown.
	public long totalSize;
	public long hasDownloadSize;
	public boolean canDownload = true;
	// A finished file is opened by the system's viewer instead of the app's players.
	public boolean isSysOpen;

	/**
	 * Percent downloaded, 0 while the size is unknown.
	 */
	public int getProgress() {
		if (totalSize <= 0) {
			return 0;
		}
		return (int) Math.min(100, hasDownloadSize * 100 / totalSize);
	}

	public String getTotalSizeStr() {
		return FileUtil.formatSize(Math.max(totalSize, 0));
	}

	public String getHasDownloadSizeStr() {
		return FileUtil.formatSize(hasDownloadSize);
	}
}
