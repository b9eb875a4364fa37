package elearning.base.util.thread;

/**
 * A job for ThreadProvider's workers: run() holds the work.
 */
public abstract class WorkerTask implements Runnable {
}
