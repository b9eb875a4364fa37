package elearning.base.course.more.coursestatus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程安排: the parts of the current course's schedule, each with its dates, what it covers and whether
 * it is done, going on or to come.
 */
public class CourseSchedulePage extends Page {

	private static final String TITLE = "课程安排";

	private LinearLayout content;

	/**
	 * msg.obj is the rows (title, dates, content), null when none could be loaded.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			hideLoadingView();
			List<String[]> rows = (List<String[]>) msg.obj;
			if (rows == null) {
				customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "暂无数据"
						: "网络状态异常，请稍后尝试！", CourseSchedulePage.this);
				return;
			}
			content.removeAllViews();
			for (String[] row : rows) {
				addRow(row);
			}
		}
	};

	public CourseSchedulePage(CustomActivity customActivity) {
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
	 * Loads the schedule of the current course on every focus.
	 */
	@Override
	public void receiveFocus() {
		showLoadingView(null);
		final String courseId = App.currentCourse.id;
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				List<String[]> rows = new ScheduleManager(customActivity, courseId).getDataServerPriority(null);
				handler.obtainMessage(0, rows).sendToTarget();
			}
		});
	}

	private void addRow(String[] row) {
		LinearLayout item = new LinearLayout(customActivity);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(0, 16, 0, 16);
		TextView titleView = new TextView(customActivity);
		titleView.setTextSize(16);
		titleView.setText(row[0]);
		item.addView(titleView);
		TextView dateView = new TextView(customActivity);
		dateView.setTextColor(Color.GRAY);
		dateView.setText(row[1]);
		item.addView(dateView);
		TextView contentView = new TextView(customActivity);
		contentView.setText(row[2]);
		item.addView(contentView);
		content.addView(item);
	}

	/**
	 * The schedule of a course: {"Data":[{"Title","StartTime","EndTime","Content","Status"}]}, read as
	 * rows of ("title（status）", "start 至 end", content). Kept per course for offline use.
	 */
	private static class ScheduleManager extends AbstractManager<List<String[]>> {

		private final String courseId;

		ScheduleManager(Context context, String courseId) {
			super(context, "CourseScheduleManager_" + courseId);
			this.courseId = courseId;
		}

		@Override
		protected String getResponseString(Bundle params) {
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
			list.add(new BasicNameValuePair("CourseId", courseId));
			ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Course/CourseSchedule",
					new UFSParams(UFSParams.ParamType.JSON, list));
			return info.isResponseOK() ? info.responseString : null;
		}

		@Override
		protected List<String[]> parse(String responseString) {
			List<String[]> rows = null;
			try {
				JSONArray data = new JSONObject(responseString).getJSONArray("Data");
				rows = new ArrayList<String[]>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					rows.add(new String[] {
							ParserJSONUtil.getString("Title", item) + "（" + ParserJSONUtil.getString("Status", item) + "）",
							DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("StartTime", item)))
									+ " 至 "
									+ DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", item))),
							ParserJSONUtil.getString("Content", item)});
				}
			} catch (Exception e) {
				rows = null;
			}
			return rows;
		}
	}
}
