/*
 * Shows the current course's schedule as a list, one block per part with a title line, a grey date
 * line and its content. CourseDataPage does the loading through ScheduleManager, which posts to
 * /Course/CourseSchedule and turns the answer into three-string rows. addItem then draws each row.
 * A null or empty row list makes the base page show the tips dialog instead.
 */
package elearning.base.course.more.coursestatus;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.DateUtil;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.base.course.more.CourseDataPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程安排: the parts of the current course's schedule, each with its dates, what it covers and whether
 * it is done, going on or to come.
 */
public class CourseSchedulePage extends CourseDataPage<String[]> {

	private static final String TITLE = "课程安排";

	public CourseSchedulePage(CustomActivity customActivity) {
		super(customActivity, TITLE, "暂无数据");
		// content exists only after addScrollContent, so it must run before the padding is set.
		addScrollContent();
		content.setPadding(20, 10, 20, 10);
	}

	@Override
	protected AbstractManager<List<String[]>> newManager(Context context, String courseId) {
		return new ScheduleManager(context, courseId);
	}

	@Override
	protected void addItem(String[] row) {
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
	 * rows of ("title（status）", "start 至 end", content).
	 */
	private static class ScheduleManager extends CourseManager<String[]> {

		ScheduleManager(Context context, String courseId) {
			// Answers are kept under the tag prefix plus the course id, for example
			// "CourseScheduleManager_42" for course 42.
			super(context, "CourseScheduleManager_", courseId, "/Course/CourseSchedule");
		}

		@Override
		protected List<String[]> parse(String responseString) {
			List<String[]> rows = null;
			try {
				JSONArray data = new JSONObject(responseString).getJSONArray("Data");
				rows = new ArrayList<String[]>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					// Title "Unit 1" with Status "Done" gives "Unit 1（Done）". Both times go
					// through DateUtil, from the server's form to millis and then to a date,
					// joined by " 至 ".
					rows.add(new String[] {
							ParserJSONUtil.getString("Title", item) + "（" + ParserJSONUtil.getString("Status", item) + "）",
							DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("StartTime", item)))
									+ " 至 "
									+ DateUtil.getDateFromMillis(DateUtil.transServerData2Long(ParserJSONUtil.getString("EndTime", item))),
							ParserJSONUtil.getString("Content", item)});
				}
			} catch (Exception e) {
				// Any parse failure, such as a missing Data array, drops the rows already built
				// and returns null.
				rows = null;
			}
			return rows;
		}
	}
}
