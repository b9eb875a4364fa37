/*
 * Hosts the app's tab screens as child activities inside an ActivityGroup. onCreate loads
 * configuration, registers a connectivity receiver, starts the maintenance service, inflates the
 * layout and runs the updater. A tab change calls openActivity, which starts the child keyed by
 * the flag's string and swaps its decor view into container. Title-bar presses and key events are
 * forwarded to the current child first. Push intents select the notification tab and hand a
 * LineMessage to a registered handler, retrying each second until one is registered. finish tears
 * down global state, and loginout clears caches and returns to the login screen.
 */
package elearning.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obrario.elearningmain.R;

import config.CourseFactory;

import elearning.MaintainService;
import elearning.QingShuHelperActivity;
import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.parse.ConfigGetter;
import elearning.base.course.MyCourseActivity;
import elearning.base.course.task.MyTaskActivity;
import elearning.base.eduwork.MyWorkActivity;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.tabview.TabItemContainer;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.login.LoginActivity;
import elearning.base.more.MoreActivity;
import elearning.base.more.mobileschool.MobileSchoolActivity;
import elearning.base.more.push.NotificationActivity;
import elearning.base.more.setting.SettingManager;
import elearning.base.more.update.Updater;
import elearning.base.util.Utiles;
import elearning.base.util.cache.TempCache;
import elearning.base.util.cache.UserCache;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.base.util.download.DownloadUtil;
import elearning.data.EventManager;
import elearning.entity.LineMessage;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup  {

	/**
	 * Set in onCreate so other code can reach the running group.
	 */
	public static MainActivity instance;

	/**
	 * Each flag is both a tab item id and, as a string such as "1", the LocalActivityManager id of
	 * its child activity.
	 */
	public static final int FLAG_MY_COURSE = 1;
	public static final int FLAG_MY_WORK = 2;
	public static final int FLAG_QINGSHU_HELPER = 5;
	public static final int FLAG_MORE = 8;
	public static final int FLAG_NOTIFICATION = 10;
	public static final int FLAG_TASK = 11;
	public static final int FLAG_MOBILE_SCHOOL = 12;

	private TitleBar titleBar;
	public LinearLayout container;
	public HashMap<Integer, HashMap<Integer, Page>> pageMap = null;
	public TabItemContainer tabItemContainer;

	private Intent receiveIntent = null;
	private Handler mNtfHandler;
	private NetworkReceiver networkReceiver;

	/**
	 * 设置控件的通知消息
	 * 
	 * @param handler
	 */
	public void registerNtfHandler(Handler handler) {
		// The registered handler receives a what=0 message whose obj is the pushed LineMessage.
		this.mNtfHandler = handler;
	}

	public void unRegisterNtfHandler() {
		this.mNtfHandler = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showPushIntent(intent);
	}

	private boolean showPushIntent(Intent intent) {
		boolean result = false;
		// Only intents with this push action are handled, and then the method returns true. The
		// message is both stored in NotificationActivity.message and sent to the handler.
		if (intent != null && intent.getAction()!=null && intent.getAction().equals("elearning.PUSH_MESSAGE_DETAIL_RECEIVER")) {
			receiveIntent = intent;
			// If the notification screen is already showing, it is restarted directly; otherwise
			// the notification tab is pressed in the tab container.
			if (getCurrentActivity() instanceof NotificationActivity) {
				openActivity(MainActivity.FLAG_NOTIFICATION);
			} else {
				tabItemContainer.setPressed(MainActivity.FLAG_NOTIFICATION);
			}
			LineMessage msg = new LineMessage();
			msg.id = intent.getIntExtra("id", 0);
			msg.content = intent.getStringExtra("content");
			msg.title = intent.getStringExtra("title");
			msg.hasRead = intent.getBooleanExtra("hasRead", false);
			msg.publishedTime = intent.getLongExtra("publish_time", 0);
			NotificationActivity.message = msg;
			Message message = new Message();
			message.what = 0;
			message.obj = msg;
			sendNtfMessage(message);
			result = true;
		}
		return result;
	}

	private void sendNtfMessage(Message msg) {
		if (mNtfHandler == null) {
			// With no handler registered yet, the message is parked for 1000 ms and retried. For
			// example, a handler registered 2.5 s after the push gets it on the third attempt,
			// about 3 s later.
			mPandingHandler.sendMessageDelayed(msg, 1000);
		} else {
			mNtfHandler.sendMessage(msg);
		}
	}

	private Handler mPandingHandler = new Handler() {

		public void handleMessage(Message msg) {
			// The looper recycles msg once handleMessage returns, and a message still in use
			// cannot be sent again, so a copy is sent instead.
			sendNtfMessage(Message.obtain(msg));
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// The config getter is installed before the AppConfig instance is constructed a few steps
		// later.
		AppConfig.setConfigXmlInputStreamGetter(new ConfigGetter());
		// 注册网络监听事件
		registerNetwork();
		// 注册编译配置
		new AppBuildConfig(this);
		// 启动维护服务
		MaintainService m = new MaintainService();
		m.connect(this);
		new AppConfig(this);
		// 记录应用程序启动事件
		EventManager.getInstance().onAppStart();
		
		setContentView(R.layout.main);

		// Must follow setContentView, because it looks up views in the inflated layout.
		initView();

		Updater u = new Updater(this);
		u.run();
	}

	/**
	 * 注册网络监听事件
	 */
	private void registerNetwork() {
		// 注册网络监听广播
		networkReceiver = new NetworkReceiver();
		IntentFilter networkActionFilter = new IntentFilter();
		networkActionFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, networkActionFilter);
	}

	/**
	 * 获取标题栏高度，未测量返回0
	 * 
	 * @return 标题栏高度
	 */
	public int getTitleBarHeigh() {
		// Returns 0 until the bar has been measured.
		return titleBar.getHeight();
	}

	public void setTitleBarState(boolean isShowing) {
		if (isShowing) {
			titleBar.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the container can take the freed space.
			titleBar.setVisibility(View.GONE);
		}

	}

	private void initView() {
		titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {

			@Override
			public void leftPressed() {
				// Every child shown here is assumed to be a CustomActivity; the cast fails for any
				// other child.
				CustomActivity currentActivity = (CustomActivity) getCurrentActivity();
				if (currentActivity != null) {
					currentActivity.onLeftElementPressed();
				}
			}

			@Override
			public void rightPressed() {
				CustomActivity currentActivity = (CustomActivity) getCurrentActivity();
				if (currentActivity != null) {
					currentActivity.onRightElementPressed();
				}
			}

			@Override
			public void dropPressed() {
				CustomActivity currentActivity = (CustomActivity) getCurrentActivity();
				if (currentActivity != null) {
					currentActivity.onRightDropDown();
				}

			}

			@Override
			public void editChanged(CharSequence s) {
				CustomActivity currentActivity = (CustomActivity) getCurrentActivity();
				if (currentActivity != null) {
					currentActivity.onEditChanged(s);
				}
			}
		});

		container = (LinearLayout) findViewById(R.id.container);
		initTabItemContainer();
	}

	public void initTabItemContainer() {
		// The listener is attached only once, but the tab items are reloaded from AppConfig on
		// every call.
		if (tabItemContainer == null) {
			tabItemContainer = (TabItemContainer) findViewById(R.id.tabItemContainer);
			tabItemContainer.setOnTabChangedListener(new TabItemContainer.OnTabChangedListener() {
				
				@Override
				public void changed(int tabItemId) {
					openActivity(tabItemId);
				}
			});
		}
		tabItemContainer.init(AppConfig.getTabItems());
	}

	// 判断是否由推送组件接受的消息发起的启动
	@Override
	protected void onResume() {
		super.onResume();
		if (showPushIntent(getIntent())) {
		}
	}

	public void openActivity(int flag) {
		openActivity(flag, null);
	}

	public void openActivity(int flag, Intent intent) {
		// Clearing first keeps exactly one child view in the container.
		container.removeAllViews();
		View view = getLocalActivityManager()
				.startActivity("" + flag, intent == null ? getIntent(flag) : intent).getDecorView();
		container.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	// 退出登录时销毁各Tab的Activity
	public void destoryActivityOnLoginOut() {
		// Destroyed with finish=true, so the next login starts these tabs afresh.
		getLocalActivityManager().destroyActivity("" + FLAG_MY_COURSE, true);
		getLocalActivityManager().destroyActivity("" + FLAG_MY_WORK, true);
		getLocalActivityManager().destroyActivity("" + FLAG_MORE, true);
		getLocalActivityManager().destroyActivity("" + FLAG_NOTIFICATION, true);
		getLocalActivityManager().destroyActivity("" + FLAG_TASK, true);
	}

	/**
	 * Returns null for flags with no mapped activity. Every mapped intent carries the last push
	 * id, or 0 if none.
	 */
	private Intent getIntent(int flag) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (receiveIntent != null) {
			intent.putExtra("id", receiveIntent.getIntExtra("id", 0));
		}
		switch (flag) {
		case FLAG_MY_COURSE:
			intent.setClass(this, MyCourseActivity.class);
			break;
		case FLAG_MY_WORK:
			intent.setClass(this, MyWorkActivity.class);
			break;
		case FLAG_QINGSHU_HELPER:
			intent.setClass(this, QingShuHelperActivity.class);
			break;
		case FLAG_MORE:
			intent.setClass(this, MoreActivity.class);
			break;
		case FLAG_NOTIFICATION:
			intent.setClass(this, NotificationActivity.class);
			break;
		case FLAG_TASK:
			intent.setClass(this, MyTaskActivity.class);
			break;
		case FLAG_MOBILE_SCHOOL:
			intent.setClass(this, MobileSchoolActivity.class);
			break;
		default:
			intent = null;
			break;
		}
		return intent;
	}

	public void showCloseDialog() {
		DialogUtil alertDialog = new DialogUtil(this);
		alertDialog.setMessage("要退出吗？");
		alertDialog.setPositiveButton("退出");
		alertDialog.setCancelButton("取消");
		alertDialog.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog dialog) {
				dialog.cancel();
				
				// Goes through this class's finish(), which also runs the global teardown.
				MainActivity.this.finish();
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.cancel();
			}
		});
		alertDialog.showDialog();
	}

	public void changeTitleBarStyle(TitleBarStyle titleBarStyle) {
		titleBar.updateTitleBar(titleBarStyle);
	}

	@Override
	public Activity getCurrentActivity() {
		return super.getCurrentActivity();
	}

	/**
	 * Double-press exit: a second back press within 2000 ms finishes the app. A TimerTask can only
	 * be scheduled once, so a new one is scheduled on each first press.
	 */
	private volatile boolean isExit = false;
	/**
	 * One timer thread serves every double-press window and is cancelled in onDestroy. isExit is
	 * volatile because this thread resets it.
	 */
	Timer exitTimer = new Timer();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Activity activity = this.getCurrentActivity();
		if (activity != null) {
			// The current child gets the key first; only keys it does not consume reach the back
			// logic.
			if (activity.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		// Back is always consumed here. For example, presses at 0 ms and 1500 ms exit; a second
		// press at 2500 ms only shows the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private void back() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// These steps run in order, and the first exception skips the rest without reporting it.
		try {
			
			App.eLearning = null;
			DownloadUtil.destory();
			CourseFactory.destory();
			SettingManager.destory();
			EventManager.getInstance().onAppClose();
			
			// The receiver is unregistered here and again in onDestroy; the second call throws
			// because it is no longer registered, and that catch absorbs the error.
			unregisterReceiver(networkReceiver);
			NetworkReceiver.clear();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		exitTimer.cancel();
		try {
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	public void loginout() {
		// Caches and app data are cleared and the tabs destroyed before LoginActivity starts. The
		// final finish() then releases the global singletons and the receiver.
		UserCache.clearAllCache();
        UserReqCache.clearAll();
		TempCache.clear();
		DownloadUtil.destory();
		App.loginout(this);
		Utiles.clearApplicationData(MainActivity.this);
		destoryActivityOnLoginOut();
		cancelNotification();
		
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);

		finish();
	}

	private void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	public void showTab() {
		if (tabItemContainer != null && View.GONE == tabItemContainer.getVisibility()) {
			tabItemContainer.setVisibility(View.VISIBLE);
		}
	}

	public void hideTab() {
		if (tabItemContainer != null && tabItemContainer.getVisibility() == View.VISIBLE) {
			tabItemContainer.setVisibility(View.GONE);
		}
	}

	public void onNetworkStatusChanged() {
		// Downloads stop only when the network is lost or on a mobile connection, the wifi-only
		// setting is on, and a download is active. For example, switching to mobile data with the
		// setting off leaves downloads running.
		if (!NetworkReceiver.isNetworkAvailable() || NetworkReceiver.isMobile()) {
			if (SettingManager.getIntance(this).isDownloadFileOnlyWifi() && DownloadUtil.hasDownloadIndicator()) {
				DownloadUtil.stop();
			}
		}
	}
}
