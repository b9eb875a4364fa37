package elearning.base.framework.logic;

import android.os.Handler;

import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <strong>逻辑基类</strong><br>
 * Keeps the Handlers added to the logic and sends each message to all of them.
 */
public abstract class BaseLogic implements ILogic {

    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    /** A Handler already added is not added twice. */
    @Override
    public void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    protected void sendEmptyMessage(int what) {
        sendMessage(what, null);
    }

    protected void sendMessage(int what, Object obj) {
        for (Handler handler : handlers) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /** Runs the task on a worker thread under the tag. */
    protected void asynReq(String tag, WorkerTask task) {
        ThreadProvider.getInstance().scheduleTask(tag, task);
    }
}
