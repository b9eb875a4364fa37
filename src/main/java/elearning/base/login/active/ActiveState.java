/*
 * Lets a subclass react to activation changes: registeMonitor adds a private Handler to a
 * CustomActivity, releaseMonitor removes it, and a message with what equal to 1 calls
 * onActiveChanged.
 */
package elearning.base.login.active;

import android.os.Handler;
import android.os.Message;

import elearning.base.framework.ui.CustomActivity;

/**
 * @Description: 激活状态
 */
public abstract class ActiveState {

	public ActiveState() {
	}

	/**
	 * Created with the constructing thread's Looper.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

			case 1:
				onActiveChanged();
				break;
			}

		};

	};

	public void registeMonitor(CustomActivity context) {
		context.addActiveHandler(handler);
	}

	public void releaseMonitor(CustomActivity context) {
		context.removeActiveHandler(handler);
	}

	/**
	 * @Description: 激活状态改变
	 */
	protected abstract void onActiveChanged();

}
