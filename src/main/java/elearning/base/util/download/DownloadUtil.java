package elearning.base.util.download;

import android.content.Context;
import android.os.Handler;

import elearning.base.util.download.DownloadIndicator.State;
import elearning.base.util.download.util.IEncode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads files over HTTP into their tasks' local paths. Each instance (one per key) fetches one
 * file at a time; the others wait in its queue. A stopped download keeps what it has, and the next
 * download of the task goes on from there (HTTP Range).
 */
public class DownloadUtil {

	private static final HashMap<String, DownloadUtil> utils = new HashMap<String, DownloadUtil>();
	private static final int BUFFER_SIZE = 4 * 1024;
	private static final int TIMEOUT = 15 * 1000;

	private static final ExecutorService executorForLength = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "DownloadUtil-length");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "DownloadUtil");
			thread.setDaemon(true);
			return thread;
		}
	});
	// The downloads queued or running, by task key.
	private final HashMap<String, Download> downloads = new HashMap<String, Download>();
	private IEncode encode;

	public static DownloadUtil getInstance(String key) {
		synchronized (utils) {
			DownloadUtil util = utils.get(key);
			if (util == null) {
				util = new DownloadUtil();
				utils.put(key, util);
			}
			return util;
		}
	}

	public void setEncode(IEncode encode) {
		this.encode = encode;
	}

	/**
	 * Queues the task; the indicator hears ADD_TO_QUEUE, then START, DOWNLOADING … and at last
	 * FINISHED, PAUSE or ERROR. A task already queued only gets the indicator added.
	 */
	public void downloadFile(DownloadTask task, IDownloadIndicator indicator) {
		Download download;
		synchronized (downloads) {
			download = downloads.get(task.key);
			if (download != null) {
				download.add(indicator);
				return;
			}
			download = new Download(task);
			download.add(indicator);
			downloads.put(task.key, download);
		}
		download.report(State.ADD_TO_QUEUE, "");
		executor.execute(download);
	}

	public boolean isDownloading(DownloadTask task) {
		synchronized (downloads) {
			return downloads.containsKey(task.key);
		}
	}

	/**
	 * Stops the task's download after the block being written; it ends with PAUSE.
	 */
	public void stopDownload(DownloadTask task) {
		synchronized (downloads) {
			Download download = downloads.get(task.key);
			if (download != null) {
				download.stopped = true;
			}
		}
	}

	/**
	 * Lets another indicator hear a download that is queued or running; nothing otherwise.
	 */
	public void addIDownloadIndicator(String taskKey, IDownloadIndicator indicator) {
		synchronized (downloads) {
			Download download = downloads.get(taskKey);
			if (download != null) {
				download.add(indicator);
			}
		}
	}

	/**
	 * Asks the server for the size of url on a worker thread and sends it to handler as
	 * msg.what (-1 when it is not known).
	 */
	public void getFileLength(final String url, final Handler handler, Context context) {
		executorForLength.execute(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage((int) getFileLength(url));
			}
		});
	}

	/**
	 * The size of url as the server gives it (a HEAD request), -1 when it is not known. Blocks.
	 */
	public long getFileLength(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("HEAD");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			return conn.getContentLengthLong();
		} catch (IOException e) {
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Stops every download of every instance (e.g. when only Wi-Fi may be used and it is gone).
	 */
	public static void stop() {
		synchronized (utils) {
			for (DownloadUtil util : utils.values()) {
				synchronized (util.downloads) {
					for (Download download : util.downloads.values()) {
						download.stopped = true;
					}
				}
			}
		}
	}

	/**
	 * Stops everything and forgets the instances (on leaving the app or clearing the cache).
	 */
	public static void destory() {
		synchronized (utils) {
			stop();
			for (DownloadUtil util : utils.values()) {
				util.executor.shutdown();
			}
			utils.clear();
		}
	}

	/**
	 * Whether any download is queued or running, i.e. someone is listening to one.
	 */
	public static boolean hasDownloadIndicator() {
		synchronized (utils) {
			for (DownloadUtil util : utils.values()) {
				synchronized (util.downloads) {
					if (!util.downloads.isEmpty()) {
						return true;
					}
				}
			}
			return false;
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		String real = encode == null ? url : encode.getUrl(url);
		HttpURLConnection conn = (HttpURLConnection) new URL(real).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private class Download implements Runnable {
		private final DownloadTask task;
		private final List<IDownloadIndicator> indicators = new ArrayList<IDownloadIndicator>();
		private volatile boolean stopped;

		Download(DownloadTask task) {
			this.task = task;
		}

		synchronized void add(IDownloadIndicator indicator) {
			if (indicator != null) {
				indicators.add(indicator);
			}
		}

		void report(State state, String error) {
			List<IDownloadIndicator> list;
			synchronized (this) {
				list = new ArrayList<IDownloadIndicator>(indicators);
			}
			DownloadIndicator indicator = new DownloadIndicator(task, state, error);
			for (IDownloadIndicator i : list) {
				i.onProgressChanged(indicator);
			}
		}

		@Override
		public void run() {
			State end = State.FINISHED;
			String error = "";
			try {
				if (stopped) {
					end = State.PAUSE;
				} else if (!fetch()) {
					end = State.PAUSE;
				}
			} catch (IOException e) {
				end = State.ERROR;
				error = String.valueOf(e.getMessage());
			}
			// Off the list first, so whoever hears the end sees the task as not downloading.
			synchronized (downloads) {
				downloads.remove(task.key);
			}
			report(end, error);
		}

		// Fetches the rest of the file; false when it was stopped first.
		private boolean fetch() throws IOException {
			File file = new File(task.filePath);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			long start = file.exists() ? file.length() : 0;
			HttpURLConnection conn = open(task.url);
			try {
				if (start > 0) {
					conn.setRequestProperty("Range", "bytes=" + start + "-");
				}
				int code = conn.getResponseCode();
				if (code == 416) {
					// Nothing left after what is on disk: the file is complete.
					task.totalSize = start;
					task.hasDownloadSize = start;
					DownloadTaskManager.saveSize(task.key, start);
					return true;
				}
				if (code == HttpURLConnection.HTTP_OK) {
					// The whole file comes again.
					start = 0;
				} else if (code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("HTTP " + code);
				}
				long length = conn.getContentLengthLong();
				task.totalSize = length < 0 ? -1 : start + length;
				task.hasDownloadSize = start;
				if (task.totalSize > 0) {
					DownloadTaskManager.saveSize(task.key, task.totalSize);
				}
				report(State.START, "");
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, start > 0);
				try {
					byte[] buffer = new byte[BUFFER_SIZE];
					int progress = task.getProgress();
					int n;
					while (!stopped && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						task.hasDownloadSize += n;
						// One report per percent (per block while the size is unknown).
						if (task.totalSize <= 0 || task.getProgress() != progress) {
							progress = task.getProgress();
							report(State.DOWNLOADING, "");
						}
					}
				} finally {
					out.close();
					in.close();
				}
				if (stopped) {
					return false;
				}
				if (task.totalSize <= 0) {
					task.totalSize = task.hasDownloadSize;
					DownloadTaskManager.saveSize(task.key, task.totalSize);
				}
				return true;
			} finally {
				conn.disconnect();
			}
		}
	}
}
