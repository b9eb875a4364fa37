package elearning.base.util.download;

/**
 * Told of each change of a download (called on the download's thread).
 */
public interface IDownloadIndicator {
	void onProgressChanged(DownloadIndicator downloadIndicator);
}
