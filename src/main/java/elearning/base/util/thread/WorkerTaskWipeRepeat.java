package elearning.base.util.thread;

/**
 * Runs one task at a time for its owner: a task scheduled before the last one called done() is
 * dropped.
 */
public class WorkerTaskWipeRepeat {

	private boolean working;

	public synchronized void scheduleWorkerTask(WorkerTask task) {
		if (working) {
			return;
		}
		working = true;
		ThreadProvider.getInstance().scheduleTask(task);
	}

	/**
	 * Called by the task when it has finished; the next scheduleWorkerTask runs again.
	 */
	public synchronized void done() {
		working = false;
	}
}
