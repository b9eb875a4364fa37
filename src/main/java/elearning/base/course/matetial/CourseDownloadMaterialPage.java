package elearning.base.course.matetial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import elearning.base.common.App;
import elearning.base.common.view.download.MaterialView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadTaskManager;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.List;

/**
 * 课程资料: the material files of the current course, one row each; a tap downloads, stops or opens a
 * file, a long tap on a downloaded one offers to delete it.
 */
public class CourseDownloadMaterialPage extends Page {

	private static final String TITLE = "课程资料";

	private LinearLayout content;
	private CourseDataUpdateItemManager manager;

	/**
	 * what 0: msg.obj is the entries to show; what 1: msg.obj is the message of a failed load.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			hideLoadingView();
			if (msg.what == 0) {
				show((List<CourseDownloadMaterial>) msg.obj);
			} else {
				showErrorDialog((String) msg.obj);
			}
		}
	};

	public CourseDownloadMaterialPage(CustomActivity customActivity) {
		super(customActivity);
		title = TITLE;
		titleBarStyle = new TitleBarStyle(title);
		ScrollView scrollView = new ScrollView(customActivity);
		content = new LinearLayout(customActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(content);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		manager = newDownLoadManager();
	}

	@Override
	public void receiveFocus() {
		getCourseUpdateItems();
	}

	protected CourseDataUpdateItemManager newDownLoadManager() {
		return new CourseDataUpdateItemManager();
	}

	/**
	 * What the list is asked for: the current course.
	 */
	protected String getCurrentCourseId() {
		return App.currentCourse.id;
	}

	/**
	 * Loads the list of getCurrentCourseId() in the background and shows it.
	 */
	protected void getCourseUpdateItems() {
		showLoadingView(null);
		final String courseId = getCurrentCourseId();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				List<CourseDownloadMaterial> items = manager.getCourseUpdateItems(courseId);
				if (items == null) {
					handler.obtainMessage(1, NetworkReceiver.isNetworkAvailable() ? "获取资料失败" : "网络状态异常，请稍后尝试！")
							.sendToTarget();
				} else if (items.isEmpty()) {
					handler.obtainMessage(1, "暂无资料").sendToTarget();
				} else {
					handler.obtainMessage(0, items).sendToTarget();
				}
			}
		});
	}

	private void show(List<CourseDownloadMaterial> items) {
		content.removeAllViews();
		for (CourseDownloadMaterial item : items) {
			DownloadTask task = DownloadTaskManager.getInstance(customActivity).init(item.url, manager.getFilePath(item));
			initTask(item, task);
			final MaterialView view = getItemView(item, task);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					view.clickAction();
				}
			});
			view.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					view.longClickAction();
					return true;
				}
			});
			content.addView(view);
			view.refersh();
		}
	}

	protected MaterialView getItemView(CourseDownloadMaterial item, DownloadTask task) {
		return new MaterialView(this, item.name, null, task);
	}

	/**
	 * Completes the task of an entry: its course and its type (the file's extension, none for a
	 * folder).
	 */
	protected void initTask(CourseDownloadMaterial item, DownloadTask task) {
		task.courseId = getCurrentCourseId();
		String name = item.fileName;
		if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") > 0) {
			task.type = name.substring(name.lastIndexOf(".") + 1);
		}
	}

	protected void showErrorDialog(String errMsg) {
		customActivity.showTipsDialogWithGoBack(errMsg, this);
	}
}
