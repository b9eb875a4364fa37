package elearning.base.course.more.onlinescore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线成绩: the student's online score in the current course, one row a part (marks got of the marks to
 * get), the total last.
 */
public class CourseOnlineScorePage extends Page {

	private static final String TITLE = "在线成绩";

	private LinearLayout content;

	/**
	 * msg.obj is the rows (name, score), null when none could be loaded.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			hideLoadingView();
			List<String[]> rows = (List<String[]>) msg.obj;
			if (rows == null) {
				customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "暂无数据"
						: "网络状态异常，请稍后尝试！", CourseOnlineScorePage.this);
				return;
			}
			content.removeAllViews();
			for (String[] row : rows) {
				addRow(row[0], row[1]);
			}
		}
	};

	public CourseOnlineScorePage(CustomActivity customActivity) {
		super(customActivity);
		title = TITLE;
		titleBarStyle = new TitleBarStyle(title);
		ScrollView scrollView = new ScrollView(customActivity);
		content = new LinearLayout(customActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(20, 10, 20, 10);
		scrollView.addView(content);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Loads the score of the current course on every focus.
	 */
	@Override
	public void receiveFocus() {
		showLoadingView(null);
		final String courseId = App.currentCourse.id;
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				List<String[]> rows = new OnlineScoreManager(customActivity, courseId).getDataServerPriority(null);
				handler.obtainMessage(0, rows).sendToTarget();
			}
		});
	}

	private void addRow(String name, String score) {
		LinearLayout row = new LinearLayout(customActivity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(0, 16, 0, 16);
		TextView nameTv = new TextView(customActivity);
		nameTv.setText(name);
		row.addView(nameTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView scoreTv = new TextView(customActivity);
		scoreTv.setText(score);
		row.addView(scoreTv);
		content.addView(row);
	}

	/**
	 * The online score of a course: {"Data":{"Total","Items":[{"Name","Score","FullScore"}]}}, read as
	 * rows of (name, "score/full") with the total last. Kept per course for offline use.
	 */
	private static class OnlineScoreManager extends AbstractManager<List<String[]>> {

		private final String courseId;

		OnlineScoreManager(Context context, String courseId) {
			super(context, "CourseOnlineScoreManager_" + courseId);
			this.courseId = courseId;
		}

		@Override
		protected String getResponseString(Bundle params) {
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
			list.add(new BasicNameValuePair("CourseId", courseId));
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Course/CourseOnlineScore",
					new UFSParams(UFSParams.ParamType.JSON, list));
			return info.isResponseOK() ? info.responseString : null;
		}

		@Override
		protected List<String[]> parse(String responseString) {
			List<String[]> rows = null;
			try {
				JSONObject data = new JSONObject(responseString).getJSONObject("Data");
				JSONArray items = data.getJSONArray("Items");
				rows = new ArrayList<String[]>();
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					rows.add(new String[] {ParserJSONUtil.getString("Name", item),
							ParserJSONUtil.getString("Score", item) + "/" + ParserJSONUtil.getString("FullScore", item)});
				}
				rows.add(new String[] {"总分", ParserJSONUtil.getString("Total", data)});
			} catch (Exception e) {
				rows = null;
			}
			return rows;
		}
	}
}
