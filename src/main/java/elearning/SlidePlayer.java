/*
 * Plays one course resource in full screen. onCreate builds a progress dialog and a main-thread
 * Handler, then schedules a worker task that initializes Vitamio and checks the resource through
 * the Controler. The task reports each stage as a message code: -1 and -2 show progress, 1 starts
 * playback, and 0 shows a close dialog. isLoading stays true until code 1 runs controler.init(),
 * and onResume, onPause and finish forward to the Controler only after that.
 */
package elearning;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.course.coursepj.CoursePJActivity;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.player.component.Controler;

import io.vov.vitamio.Vitamio;

public class SlidePlayer extends CustomPlayerFrame {

	private Controler controler;
	private boolean isLoading = true;
	private ProgressDialog mPD;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPD = new ProgressDialog(this);
		mPD.setCancelable(false);
		
		// Created on the UI thread, so codes posted from the worker thread are handled on the UI
		// thread, where the dialog and player views can be touched.
		handler = new Handler() {			
			
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case 0:
					mPD.dismiss();
					showCloseDialog("不存在音视频文件");
					break;
				// controler.init() must run before controler.onResume(); only from here on will
				// the lifecycle callbacks reach the controller.
				case 1:
					isLoading = false;
					controler.init();
					controler.onResume();
					mPD.dismiss();

					//全屏播放
					controler.fullScreen();
					
					break;
				case -1:
					mPD.show();
					mPD.setMessage(getString(R.string.vitamio_init_decoders));
					break;
				case -2:
					mPD.show();
					mPD.setMessage("正在加载视频数据包…");
					break;
		
				default:
					break;
				}
			}
		};
		
		controler = new Controler(this);	
		
		ThreadProvider.getInstance().scheduleTask(
				SlidePlayer.class.getSimpleName(), new WorkerTask() {
			
			@Override
			public void run() {
				// Sent before the slow decoder setup so the dialog is already showing while it
				// runs.
				handler.sendEmptyMessage(-1);
				if (Vitamio.initialize(SlidePlayer.this, R.raw.libarm)) {
					handler.sendEmptyMessage(-2);
					if(controler.checkResources(resource)) {
						handler.sendEmptyMessage(1);
						return;
					}
				}
				// Reached when Vitamio.initialize returns false or checkResources rejects the
				// resource, so both failures end in the same close dialog.
				handler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While loading, the controller has not been initialized; message code 1 makes the first
		// onResume call itself.
		if(controler != null && !isLoading) {
			controler.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(controler != null && !isLoading) {
			controler.onPause();
		}
		
	}

	@Override
	public void updateTitleBarStyle(String title) {
		// The title bar and its listener are bound once; later calls only restyle it.
		if(titleBar == null) {
			titleBar = (TitleBar)findViewById(R.id.titlebar);
			titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {
				
				@Override
				public void rightPressed() {
					// For the TJDX school type the right element opens CoursePJActivity with this
					// resource's id as "NodeId"; otherwise it calls controler.showDraw().
					if(App.schoolType==App.SchoolType.TJDX) {
						Intent intent = new Intent(SlidePlayer.this, CoursePJActivity.class);
						intent.putExtra("NodeId", resource.id);
						startActivity(intent);
					} else {						
						controler.showDraw();
					}
				}
				
				@Override
				public void leftPressed() {
					SlidePlayer.this.finish();
				}

				@Override
				public void dropPressed() {
					
				}
				
				@Override
				public void editChanged(CharSequence s) {
	
				}
			});
		}
		
		if(App.schoolType==App.SchoolType.TJDX) {
			titleBarStyle = new TitleBarStyle(title, 7, "课时评价");
			titleBar.updateTitleBar(titleBarStyle);
		} else {
			titleBar.updateTitleBar(new TitleBarStyle(title));
		}
		
	}

	@SuppressWarnings("unused")
	private Bundle initBundle() {
		Bundle bundle = new Bundle();
		return bundle;
	}
	
	@Override
	public void finish() {
		// The controller is told to finish only if it was ever initialized.
		super.finish();
		if(controler != null && !isLoading) {
			controler.onFinish();
		}
	}
	
	
	/**
	 * INVISIBLE hides the bar but keeps its layout space.
	 */
	public void showTilteBar(boolean isShow) {
		titleBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}
}
