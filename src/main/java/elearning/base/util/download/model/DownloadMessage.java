package elearning.base.util.download.model;

import elearning.base.util.download.DownloadIndicator;

/**
 * What a download row's handler gets in msg.obj: the state, the progress (0-100) and a text.
 */
public class DownloadMessage {
	public DownloadIndicator.State state;
	public int progress;
	public String text;

	public DownloadMessage(DownloadIndicator.State state, int progress, String text) {
		this.state = state;
		this.progress = progress;
		this.text = text;
	}
}
