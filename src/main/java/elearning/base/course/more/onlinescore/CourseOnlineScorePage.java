/*
 * Shows the student's online score for the current course, one row per scored part plus a closing
 * total row. OnlineScoreManager posts to /Course/CourseOnlineScore during CourseDataPage's
 * loading. Its parse turns Data into two-string rows, which addItem lays out as a name and a
 * score.
 */
package elearning.base.course.more.onlinescore;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.base.course.more.CourseDataPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线成绩: the student's online score in the current course, one row a part (marks got of the marks to
 * get), the total last.
 */
public class CourseOnlineScorePage extends CourseDataPage<String[]> {

	private static final String TITLE = "在线成绩";

	public CourseOnlineScorePage(CustomActivity customActivity) {
		super(customActivity, TITLE, "暂无数据");
		addScrollContent();
		content.setPadding(20, 10, 20, 10);
	}

	@Override
	protected AbstractManager<List<String[]>> newManager(Context context, String courseId) {
		return new OnlineScoreManager(context, courseId);
	}

	@Override
	protected void addItem(String[] item) {
		LinearLayout row = new LinearLayout(customActivity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(0, 16, 0, 16);
		TextView nameTv = new TextView(customActivity);
		nameTv.setText(item[0]);
		// Width 0 with weight 1 lets the name take all the space the score text leaves, pushing
		// the score to the right edge.
		row.addView(nameTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView scoreTv = new TextView(customActivity);
		scoreTv.setText(item[1]);
		row.addView(scoreTv);
		content.addView(row);
	}

	/**
	 * The online score of a course: {"Data":{"Total","Items":[{"Name","Score","FullScore"}]}}, read as
	 * rows of (name, "score/full") with the total last.
	 */
	private static class OnlineScoreManager extends CourseManager<String[]> {

		OnlineScoreManager(Context context, String courseId) {
			super(context, "CourseOnlineScoreManager_", courseId, "/Course/CourseOnlineScore");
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
				// The total row is added even when Items is empty, so a one-row list still counts
				// as data and is shown instead of the tips dialog.
				rows.add(new String[] {"总分", ParserJSONUtil.getString("Total", data)});
			} catch (Exception e) {
				// A missing Data object or Items array returns null rather than a partial list.
				rows = null;
			}
			return rows;
		}
	}
}
