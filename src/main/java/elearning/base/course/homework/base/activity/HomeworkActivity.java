package elearning.base.course.homework.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.course.homework.base.logic.BaseHomeworkActivityController;
import elearning.base.course.homework.base.manager.HomeworkDataComponent;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.view.ViewFlipperAbstract;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * The answering screen of one homework: its questions one page each, handed in with the title
 * bar's right button; once done, its answers. The row that opens it sets homework and
 * dataComponent (the classes of the homework's school) first.
 */
public class HomeworkActivity extends Activity {

	public static BaseHomework homework;
	public static HomeworkDataComponent dataComponent;

	public BaseHomeworkActivityController controller;
	public ViewFlipperAbstract viewFlipper;
	private TitleBar titleBar;
	private TextView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {
			@Override
			public void leftPressed() {
				onBackPressed();
			}

			@Override
			public void rightPressed() {
				// nothing to hand in before the questions are loaded
				if (homework.content != null && homework.canSubmit(HomeworkActivity.this)) {
					controller.submit();
				}
			}

			@Override
			public void dropPressed() {
			}

			@Override
			public void editChanged(CharSequence s) {
			}
		});
		loadingView = (TextView) findViewById(R.id.homework_tipsbar);
		viewFlipper = new ViewFlipperAbstract(this);
		((ViewGroup) findViewById(R.id.homework_content_container)).addView(viewFlipper,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		controller = dataComponent.getHomeworkActivityController(this);
		if (homework.canShowAnswer()) {
			loadHomeworkAnswer();
		} else {
			titleBar.updateTitleBar(new TitleBarStyle(homework.title, 7, "交卷"));
			controller.loadHomeworkContent();
		}
	}

	/** Shows the answers in place of the questions; the homework can no longer be handed in. */
	public void loadHomeworkAnswer() {
		titleBar.updateTitleBar(new TitleBarStyle(homework.title));
		controller.loadHomeworkAnswer();
	}

	public void exit() {
		finish();
	}

	@Override
	public void onBackPressed() {
		if (controller.canExit()) {
			exit();
		}
	}

	/** May be called from a worker thread. */
	public void showLoadingView(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingView.setText(msg);
				loadingView.setVisibility(View.VISIBLE);
			}
		});
	}

	/** May be called from a worker thread. */
	public void hideLoadingView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
			}
		});
	}
}
