package elearning.base.util.thread;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's worker pool. A task scheduled under a tag is dropped while another task with the same
 * tag is still waiting or running, so a repeated request (a second tap on submit, a reload of the
 * same course) runs once. Tasks without a tag always run.
 */
public class ThreadProvider {

	private static ThreadProvider instance;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Set<String> busyTags = new HashSet<String>();

	public static synchronized ThreadProvider getInstance() {
		if (instance == null) {
			instance = new ThreadProvider();
		}
		return instance;
	}

	private ThreadProvider() {
	}

	public void scheduleTask(WorkerTask task) {
		scheduleTask(null, task);
	}

	public void scheduleTask(final String tag, final WorkerTask task) {
		if (tag != null) {
			synchronized (busyTags) {
				if (!busyTags.add(tag)) {
					return;
				}
			}
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					if (tag != null) {
						synchronized (busyTags) {
							busyTags.remove(tag);
						}
					}
				}
			}
		});
	}
}
