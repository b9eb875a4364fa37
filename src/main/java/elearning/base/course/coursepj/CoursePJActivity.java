/*
 * Lets the student score one lesson and comment on it. onCreate reads the lesson id from the
 * intent and wires the title bar. On the main thread, submit checks the score and the network.
 * send then posts the data on a worker thread, and the handler turns its boolean into a toast back
 * on the main thread, closing the screen only on success.
 */
package elearning.base.course.coursepj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.RatingBar;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 课时评价: the student rates the lesson (extra NodeId) of the current course with 1 to 5 stars and
 * a comment, and submits it with the title button.
 */
public class CoursePJActivity extends Activity {

	private RatingBar ratingBar;
	private EditText comments;
	/**
	 * Lesson id from the "NodeId" extra; when the intent lacks it, the field stays null and NodeId
	 * is sent as null.
	 */
	private String nodeId;

	// 1 submitted, 2 refused or failed.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler binds to the thread that builds the activity, so these
			// toasts and finish run on the main thread even though the messages come from the
			// worker task.
			if (msg.what == 1) {
				ToastUtil.toast(CoursePJActivity.this, "提交成功");
				finish();
			} else {
				ToastUtil.toast(CoursePJActivity.this, "提交失败");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_pj);
		nodeId = getIntent().getStringExtra("NodeId");
		ratingBar = (RatingBar) findViewById(R.id.course_pj_ratingbar);
		comments = (EditText) findViewById(R.id.course_pj_comments);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.updateTitleBar(new TitleBarStyle("课时评价", 8, "提交"));
		titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {
			@Override
			public void leftPressed() {
				finish();
			}

			@Override
			public void rightPressed() {
				submit();
			}

			@Override
			public void dropPressed() {
			}

			@Override
			public void editChanged(CharSequence s) {
			}
		});
	}

	private void submit() {
		// Casting drops the fraction: 3.5 stars is sent as 3, and a rating of 0.5 becomes 0 and is
		// refused below.
		final int score = (int) ratingBar.getRating();
		if (score == 0) {
			ToastUtil.toast(this, "课时评价分数不可为0！");
			return;
		}
		if (!NetworkReceiver.isNetworkAvailable()) {
			ToastUtil.toast(this, "网络状态异常，请稍后尝试！");
			return;
		}
		// The comment text is read here on the main thread; the worker only receives the finished
		// string.
		final String text = comments.getText().toString();
		ThreadProvider.getInstance().scheduleTask(CoursePJActivity.class.getSimpleName(), new WorkerTask() {
			@Override
			public void run() {
				// Any result other than true, including a logged-out user, maps to message 2 and
				// the failure toast.
				handler.sendEmptyMessage(send(score, text) ? 1 : 2);
			}
		});
	}

	// Posts the rating; true when the server took it ({"Data":true}).
	private boolean send(int score, String text) {
		if (App.isLogout()) {
			return false;
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		// With no current course, the CourseId pair carries null instead of throwing.
		params.add(new BasicNameValuePair("CourseId", App.currentCourse == null ? null : App.currentCourse.id));
		params.add(new BasicNameValuePair("NodeId", nodeId));
		params.add(new BasicNameValuePair("Score", score + ""));
		params.add(new BasicNameValuePair("Comments", text));
		ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Course/CourseNodePJ",
				new UFSParams(UFSParams.ParamType.JSON, params));
		try {
			// A non-OK response and a body without a true "Data" both count as failure. optBoolean
			// yields false for a missing key, and a body that is not JSON lands in the catch.
			return info.isResponseOK() && new JSONObject(info.responseString).optBoolean("Data");
		} catch (Exception e) {
			return false;
		}
	}
}
