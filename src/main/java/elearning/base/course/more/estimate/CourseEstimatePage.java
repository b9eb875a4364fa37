/*
 * Shows the course evaluation form as a page. On first focus a worker task loads it through
 * CourseEstimateManager and posts to a handler, which builds one row per item. Each row writes
 * rating changes or memo text directly into its CourseEstimateItem. That shared courseEstimate
 * object is what missFocus saves and what the submit button posts. Loading and submitting run as
 * separate worker tasks whose results return as handler message codes.
 */
package elearning.base.course.more.estimate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.common.view.loadingview.LoadingViewManager;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.WorkerTask;
import elearning.base.util.thread.WorkerTaskWipeRepeat;
import elearning.base.util.tips.TipsViewManager;

public class CourseEstimatePage extends Page {
	public static final String TITLE_TEXT = "课程评价";
	private LinearLayout content;
	/**
	 * Null until the first load succeeds; receiveFocus starts a reload whenever it is still null.
	 */
	private CourseEstimate courseEstimate;
	private CourseEstimateManager courseEstimateManager;
	/**
	 * The load task uses the first WorkerTaskWipeRepeat and the submit task the second; each task
	 * calls done() on its own one when it finishes.
	 */
	WorkerTaskWipeRepeat wipeRepeat1 = new WorkerTaskWipeRepeat();
	WorkerTaskWipeRepeat wipeRepeat2 = new WorkerTaskWipeRepeat();

	/**
	 * Message codes: 0 means loading finished, 1 means submit succeeded, 2 means submit failed. A
	 * Handler built with no arguments runs on the looper of the thread that creates the page.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				// A null result means get found neither network nor cached data, so the dialog
				// offers only going back.
				if (courseEstimate == null) {
					customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！",
							CourseEstimatePage.this);
				} else {
					loadContent();
				}
				break;
			case 1:
				TipsViewManager.showShortTips(customActivity, "提交成功");
				customActivity.goBackPage();
				break;
			case 2:
				TipsViewManager.showShortTips(customActivity, "提交失败");
				break;
			}
			// Runs after every message code, closing the loading view opened by receiveFocus or by
			// the submit press.
			LoadingViewManager.getIntance().make(CourseEstimatePage.this, "")
					.hide();
		}
	};

	public CourseEstimatePage(CustomActivity customActivity) {
		super(customActivity);
		LayoutInflater.from(customActivity).inflate(R.layout.course_estimate,
				this);
		content = (LinearLayout) findViewById(R.id.course_estimate_itemLayout);
		courseEstimateManager = new CourseEstimateManager();
	}

	/**
	 * Clearing the layout first lets repeated focus rebuild the rows without duplicates. Entries
	 * are numbered from 1, so the third item gets the label "3.".
	 */
	private void loadContent() {
		// The rating bars and memo fields are built from the scores and memos already held.
		content.removeAllViews();
		for (int i = 0; i < courseEstimate.courseEstimateItems.length; i++) {
			content.addView(CourseEstimateItemView(customActivity, (i + 1)
					+ ".", courseEstimate.courseEstimateItems[i]));
		}
	}

	@Override
	public boolean onRightElementPressed() {
		// Validation runs only when online. Every item with a positive total score needs a score
		// above 0, while memo-only items (total 0) pass unchecked.
		if (NetworkReceiver.isNetworkAvailable()) {
			for (CourseEstimateItem item : courseEstimate.courseEstimateItems) {
				if (item.score <= 0 && item.totalScore > 0) {
					TipsViewManager.showShortTips(customActivity, "课程评价分数不可为0！");
					return true;
				}
			}
			LoadingViewManager.getIntance().make(this, "正在提交").show();
			wipeRepeat2.scheduleWorkerTask(new WorkerTask() {
				@Override
				public void run() {
					if (courseEstimateManager.submit(courseEstimate)) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
					wipeRepeat2.done();
				}
			});
		} else {
			ToastUtil.toast(customActivity, R.string.net_fail);
		}
		// Always returns true, so the press counts as handled in every branch.
		return true;
	}

	@Override
	public void receiveFocus() {
		titleBarStyle = new TitleBarStyle(4, "",
				2, TITLE_TEXT,
				8, "");
		// The form is fetched once per page instance; later focuses reuse the edited object, so
		// the user's changes survive.
		if (courseEstimate == null) {
			LoadingViewManager.getIntance().make(this, null).show();
			wipeRepeat1.scheduleWorkerTask(new WorkerTask() {
				@Override
				public void run() {
					courseEstimate = courseEstimateManager.get(customActivity);
					handler.sendEmptyMessage(0);
					wipeRepeat1.done();
				}
			});
		} else {
			loadContent();
		}
	}

	@Override
	public void missFocus() {
		// Stores the in-progress scores and memo in the history store that init reads back.
		courseEstimateManager.save(customActivity, courseEstimate);
		InputMethodManager manager = (InputMethodManager) customActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes a soft keyboard left open by a memo field.
		manager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public View CourseEstimateItemView(Context context, String entryNo,
			final CourseEstimateItem courseEstimateItem) {
		View courseEstimateItemView = LayoutInflater.from(context).inflate(
				R.layout.estimate_item, null);
		TextView textView = (TextView) courseEstimateItemView
				.findViewById(R.id.textview);
		// Horizontal padding of 20 density-scaled units, e.g. 40 px at density 2.0.
		textView.setPadding((int) (App.density * 20), 0,
				(int) (App.density * 20), 0);
		textView.setText(entryNo + courseEstimateItem.paramContent + "（）。");
		RatingBar ratingbar = (RatingBar) courseEstimateItemView
				.findViewById(R.id.ratingbar);
		EditText memocontent = (EditText) courseEstimateItemView
				.findViewById(R.id.memocontent);

		// Items without a total score take a free-text memo instead of a rating
		if (courseEstimateItem.totalScore == 0) {
			memocontent.setVisibility(VISIBLE);
			ratingbar.setVisibility(GONE);
			memocontent.setText(courseEstimateItem.memo);
			addListener(courseEstimateItem, memocontent);
		} else {
			// Progress and score are the same integer, so the value the listener writes back
			// carries straight through save and submit.
			ratingbar.setProgress(courseEstimateItem.score);
			// The tag carries the item, so the listener can read it back from the bar it is given.
			ratingbar.setTag(courseEstimateItem);
			ratingbar
					.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						@Override
						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {
							CourseEstimateItem tempItem = (CourseEstimateItem) ratingBar
									.getTag();
							// Reads progress rather than the float rating, so the stored score
							// stays an int.
							tempItem.score = ratingBar.getProgress();
						}
					});
		}

		return courseEstimateItemView;
	}

	/**
	 * Each keystroke copies the full text into the item's memo, so submit sends the latest text
	 * without reading the field again.
	 */
	private void addListener(final CourseEstimateItem courseEstimateItem,
			EditText memocontent) {
		memocontent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				courseEstimateItem.memo = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
