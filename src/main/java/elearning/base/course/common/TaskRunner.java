package elearning.base.course.common;

import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A named queue of tasks run one after another on a worker thread.
 */
public class TaskRunner {

    private static HashMap<String, TaskRunner> runners = new HashMap<String, TaskRunner>();

    private final String name;
    private final ConcurrentLinkedQueue<WorkerTask> tasks = new ConcurrentLinkedQueue<WorkerTask>();

    private TaskRunner(String name) {
        this.name = name;
    }

    /** One runner per name. */
    public static synchronized TaskRunner getInstance(String name) {
        TaskRunner runner = runners.get(name);
        if (runner == null) {
            runner = new TaskRunner(name);
            runners.put(name, runner);
        }
        return runner;
    }

    public void addTask(WorkerTask task) {
        tasks.add(task);
    }

    /**
     * Runs the queued tasks in order. While they run, a further run() is dropped (ThreadProvider's
     * tag rule) and the tasks added meanwhile run in the same turn.
     */
    public void run() {
        ThreadProvider.getInstance().scheduleTask(name, new WorkerTask() {
            @Override
            public void run() {
                WorkerTask task;
                while ((task = tasks.poll()) != null) {
                    task.run();
                }
            }
        });
    }
}
