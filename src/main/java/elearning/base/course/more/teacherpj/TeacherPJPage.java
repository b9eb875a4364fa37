/*
 * Shows a form where the user rates the current course's teacher with a bar and comments, then
 * submits it. receiveFocus asks TeacherPJManager for a rating saved on this device and either
 * refills the form or starts an empty one; both paths go through loadContent, which creates the
 * TeacherPJ that the bar's listener writes the score into. The title bar's right button validates
 * and then posts on a worker thread, and the outcome returns to the UI thread as handler messages.
 * A successful post is also saved locally.
 */
package elearning.base.course.more.teacherpj;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.base.util.tips.TipsViewManager;

@SuppressLint("HandlerLeak")
public class TeacherPJPage extends Page {

	private RatingBar ratingBar;

	private TextView pjscore;

	private EditText comments;

	private TeacherPJ teacherPJ;

	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Message 1 is success, 2 is failure, 3 leaves the page; 1 schedules 3 after 800 ms so
			// the tip can be seen before the page closes.
			switch (msg.what) {
			case 1:
				TipsViewManager.showShortTips(customActivity, "提交成功");
				this.sendEmptyMessageDelayed(3, 800);
				break;
			case 2:
				// obj is null when the manager returned no response at all, so the generic
				// network-failure text is shown instead.
				customActivity.showTipsDialogWithGoBack(
						msg.obj == null ? customActivity.getString(R.string.net_fail) : msg.obj.toString(), TeacherPJPage.this);
				break;
			case 3:
				customActivity.goBackPage();
				break;

			}
		}
	};

	public TeacherPJPage(final CustomActivity context) {
		super(context);
		title = "教师评价";
		titleBarStyle = new TitleBarStyle(title, 8, "提交");

		LayoutInflater.from(customActivity).inflate(R.layout.teacher_pj, this);
		pjscore=(TextView) findViewById(R.id.score);
		comments = (EditText) findViewById(R.id.teacher_pj_comments);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		// With a maximum of 100 the score read from the bar's progress ranges from 0 to 100 rather
		// than counting stars.
		ratingBar.setMax(100);
	}

	@Override
	public boolean onRightElementPressed() {
		submit();
		return true;
	}

	private void submit() {
		// The comments are copied in before the checks so the empty check sees the current text;
		// teacherPJ is only set once receiveFocus has run.
		teacherPJ.comments = comments.getText().toString();
		if (!NetworkReceiver.isNetworkAvailable()) {
			ToastUtil.toast(customActivity, R.string.net_fail);
		} else if (teacherPJ.score <= 0) {
			TipsViewManager.showShortTips(customActivity, "教师评价分数不可为0!");
		} else if (teacherPJ.comments.equals("")) {
			TipsViewManager.showShortTips(customActivity, "请输入对老师的评价");
		} else {
			ThreadProvider.getInstance().scheduleTask(
					TeacherPJManager.class.getSimpleName(), new WorkerTask() {

						@Override
						public void run() {
							showLoadingView("正在提交信息，请稍后...");
							TeacherPJManager manager = new TeacherPJManager();
							ResponseInfo info = manager.submit(teacherPJ);
							// A null response (logged out) and a non-OK response both take the
							// failure branch.
							if (info != null && info.isResponseOK()) {
								TeacherPJManager.save(customActivity, teacherPJ);
								handler.sendEmptyMessage(1);
							} else {
								Message msg2 = new Message();
								msg2.what = 2;
								// The server's reply text, if any, becomes the message shown in
								// the failure dialog.
								msg2.obj = info == null ? null : info.responseString;
								handler.sendMessage(msg2);
							}
							hideLoadingView();
						}
					});
		}
	}
	/**
	 * 添加数据
	 */
	private void loadContent() {
		teacherPJ = new TeacherPJ();
		ratingBar.setProgress(0);
		// The tag carries the current TeacherPJ, so the listener writes into whichever object
		// loadContent created last.
		ratingBar.setTag(teacherPJ);
		comments.setText("");
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				TeacherPJ detail = (TeacherPJ) ratingBar.getTag();
				ratingBar.getProgress();
				// Progress is used rather than the float rating, so the score stays a whole number
				// on the 0 to 100 scale.
				detail.score = ratingBar.getProgress();
				pjscore.setText("您给老师的评分是："+detail.score);
			}
		});
	}
	/**
	 * 填入已有的数据
	 */
	private void loadPJContent() {
		// loadContent replaces teacherPJ, so the cached values are held here to be put back into
		// the form afterwards.
		TeacherPJ saved = teacherPJ;
		// A fresh form first, so that the bar's listener writes into the rating that is submitted.
		loadContent();
		pjscore.setText("您给老师的评分是："+saved.score);
		ratingBar.setProgress(saved.score);
		comments.setText(saved.comments);
	}

	@Override
	public void receiveFocus() {
		TeacherPJManager manager =new TeacherPJManager();
		// Null here means no rating was saved for the current course.
		teacherPJ =manager.get(customActivity);
		if(teacherPJ==null){
			loadContent();
		}else{
			loadPJContent();
		}
	}
}
