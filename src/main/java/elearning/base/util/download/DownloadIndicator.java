package elearning.base.util.download;

/**
 * One report of a download: the task with its sizes, the state it reached and the state as the
 * user reads it.
 */
public class DownloadIndicator {

	public enum State {
		ADD_TO_QUEUE, START, DOWNLOADING, ERROR, FINISHED, PAUSE
	}

	public DownloadTask task;
	public State state;
	public String stateStr;
	// What went wrong for ERROR, else "".
	public String errorStr;

	public DownloadIndicator(DownloadTask task, State state, String errorStr) {
		this.task = task;
		this.state = state;
		this.errorStr = errorStr;
		switch (state) {
			case ADD_TO_QUEUE:
				stateStr = "等待下载";
				break;
			case START:
				stateStr = "开始下载";
				break;
			case DOWNLOADING:
				stateStr = "正在下载";
				break;
			case ERROR:
				stateStr = "下载失败";
				break;
			case FINISHED:
				stateStr = "下载完成";
				break;
			case PAUSE:
				stateStr = "已暂停";
				break;
		}
	}
}
