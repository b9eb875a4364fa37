package elearning.base.util.asyn;

import android.os.Bundle;
import android.os.Handler;

import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

/**
 * run() starts doThread on a ThreadProvider worker under the tag (so a run while the last one is
 * still busy is dropped); each sendMessage from there calls doUI on the handler's thread. The
 * handler's own handleMessage is not involved.
 */
public abstract class AsynCallback {

	private String tag;
	private Handler handler;

	public AsynCallback(String tag, Handler handler) {
		this.tag = tag;
		this.handler = handler;
	}

	public abstract void doThread();

	/**
	 * data is always null: sendMessage carries only what and obj.
	 */
	public abstract void doUI(int what, Object obj, Bundle data);

	public void sendMessage(int what) {
		sendMessage(what, null);
	}

	public void sendMessage(final int what, final Object obj) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				doUI(what, obj, null);
			}
		});
	}

	public void run() {
		ThreadProvider.getInstance().scheduleTask(tag, new WorkerTask() {
			@Override
			public void run() {
				doThread();
			}
		});
	}
}
