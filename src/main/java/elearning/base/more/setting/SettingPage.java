/*
 * Builds the settings screen and wires each row to its action. The two switches show the inverse
 * of the SettingManager Wi-Fi-only flags, and each change writes the inverse back. Other rows do
 * three things: clear the SD-card cache after a confirmation dialog, run an update check when a
 * network is available, and open the typeface page except for JSKF schools. The space-usage text
 * starts as a placeholder and is replaced by the size computed in an AsynCallback.
 */
package elearning.base.more.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import config.ExternalStorage;

import elearning.base.common.App;
import elearning.base.common.view.btn.SwitchButton;
import elearning.base.course.bookshelf.ELearningManager;
import elearning.base.course.courseware.page.CourseStudyAnalysisPage;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.update.UpdateListener;
import elearning.base.more.update.Updater;
import elearning.base.util.ToastUtil;
import elearning.base.util.asyn.AsynCallback;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.base.util.download.DownloadUtil;
import elearning.base.util.download.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SettingPage extends Page {

	private TextView mTextView;
	private RelativeLayout cache, newVierson;
	private SwitchButton syncSwitchBtn, downloadSwitchBtn;

	public SettingPage(CustomActivity customActivity) {
		super(customActivity);
		needCache = false;
		title = "设置";
		titleBarStyle = new TitleBarStyle(title);
		initView();
	}

	private void initView() {
		LayoutInflater.from(customActivity).inflate(R.layout.setting, this);
		mTextView = (TextView) findViewById(R.id.space_usage);
		cache = (RelativeLayout) findViewById(R.id.clear_cache);
		newVierson = (RelativeLayout) findViewById(R.id.new_verson);
		newVierson.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				update();
			}
		});
		syncSwitchBtn = (SwitchButton) findViewById(R.id.sync_switchBtn);
		// The switch is checked when the only-Wi-Fi sync flag is false, so flipping it stores the
		// opposite of its state.
		syncSwitchBtn.setChecked(!SettingManager
				.getIntance(customActivity).isSyncRecordOnlyWifi());
		syncSwitchBtn.setOnChangeListener(new SwitchButton.OnChangeListener() {
			@Override
			public void onChange(SwitchButton sb, boolean state) {
				SettingManager.getIntance(customActivity)
						.setSyncRecordOnlyWifi(!state);
			}
		});
		downloadSwitchBtn = (SwitchButton) findViewById(R.id.download_switchBtn);
		downloadSwitchBtn.setChecked(!SettingManager
				.getIntance(customActivity).isDownloadFileOnlyWifi());
		downloadSwitchBtn.setOnChangeListener(new SwitchButton.OnChangeListener() {
			@Override
			public void onChange(SwitchButton sb, boolean state) {
				SettingManager.getIntance(customActivity)
						.setDownloadFileOnlyWifi(!state);
				// When the switch is turned off, the only-Wi-Fi flag becomes true. If the
				// connection is mobile and DownloadUtil reports a download indicator, all
				// downloads stop at once and the user is told.
				if (!state && NetworkReceiver.isMobile()
						&& DownloadUtil.hasDownloadIndicator()) {
					DownloadUtil.stop();
					ToastUtil.toast(customActivity, "所有的下载已全部停止");
				}
			}
		});
		// For JSKF schools the typeface row and its divider line are hidden and get no click
		// handler. Otherwise, tapping the row opens page 809 through openNewPage.
		if (App.schoolType == App.SchoolType.JSKF) {
			findViewById(R.id.typeface_line).setVisibility(View.GONE);
			findViewById(R.id.typeface).setVisibility(View.GONE);
		} else {
			findViewById(R.id.typeface).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							customActivity.openNewPage(809);
						}
					});
		}
		// show writes to mTextView, so it must run after that view is looked up above.
		show();
		cache.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmDialog();
			}
		});
	}

	protected void showConfirmDialog() {
		DialogUtil dialogUtil = new DialogUtil(customActivity);
		dialogUtil.setMessage("SD卡上的课件也会被清除！是否确定清除缓存？");
		dialogUtil.setPositiveButton("清  除");
		dialogUtil.setCancelButton("取  消");
		dialogUtil.setDialogListener(new DialogListener() {

			@Override
			public void positive(Dialog dialog) {
				deleteCache();
				dialog.dismiss();
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.dismiss();
			}
		});
		dialogUtil.showDialog();
	}

	protected void deleteCache() {
		// Download handling is torn down before the base directory is removed.
		DownloadUtil.destory();
		FileUtil.deleteFile(new File(ELearningManager.BASE_PATH_ON_SDCARD));//删除目录
		// Success is reported only if the base directory is really gone. In that case the page
		// shows 0 bytes, clears App.eLearning and empties the cached tree-view map. If anything is
		// left behind, no toast appears and the shown size stays unchanged.
		if(!new File(ELearningManager.BASE_PATH_ON_SDCARD).exists()){
			ToastUtil.toast(customActivity, "缓存已清除");
			mTextView.setText(FileUtil.formatSize(0));
			App.eLearning=null;
			CourseStudyAnalysisPage.treeViewMap.clear();
		}
		// The video subdirectory is deleted whether or not the step above removed the base
		// directory.
		FileUtil.deleteDir(new File(ELearningManager.BASE_PATH_ON_SDCARD
				+ "/video"));
	}

	private void show() {
		mTextView.setText("正在计算...");
		// The size calculation runs in doThread and hands its total to doUI through sendMessage.
		AsynCallback callback = new AsynCallback("", new Handler()) {

			@Override
			public void doUI(int what, Object obj, Bundle data) {
				String mSize = FileUtil.formatSize((Long) obj);
				mTextView.setText(mSize);
			}

			@Override
			public void doThread() {
				Long result = (long) 0;
				HashMap<String, List<String>> pathsMap = ExternalStorage
						.getInstance(customActivity).getPathsMap();
				// This loop adds the length of every known storage path whose text does not
				// contain BASE_PATH_ON_SDCARD. That directory is then added once as a whole, so
				// its files are not counted twice. Example: outside files of 100 and 50 bytes plus
				// a 1000-byte base directory give 1150.
				for (String key : pathsMap.keySet()) {
					List<String> paths = pathsMap.get(key);
					for (String path : paths) {
						if (!path
								.contains(ELearningManager.BASE_PATH_ON_SDCARD))
							result = result + new File(path).length();
					}
				}
				result = result
						+ FileUtil.getFileSize(new File(
								ELearningManager.BASE_PATH_ON_SDCARD));
				// The total is sent as a Long with what = 1, and doUI casts obj back to Long, so
				// the message must carry that type.
				sendMessage(1, result);
			}
		};
		callback.run();
	}

	private void update() {
		// Without a network, no Updater is created and the user only sees a toast.
		if (!NetworkReceiver.isNetworkAvailable()) {
			ToastUtil.toast(customActivity, "请连接网络后重试");
		} else {
			Updater updater = new Updater(customActivity);
			updater.setUpdateListener(new UpdateListener() {
				@Override
				public void updateSuccess() {
					ToastUtil.toast(customActivity, "当前已是最新版本");
				}

				@Override
				public void updateFail() {
					ToastUtil.toast(customActivity, "更新失败，请重试");
				}

				@Override
				public void updateCancel() {
					ToastUtil.toast(customActivity, "取消更新");
				}
			});
			updater.run();
		}
	}

	@Override
	public void receiveFocus() {
	}
}
