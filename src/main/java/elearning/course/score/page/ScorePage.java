/*
 * Shows the current course's usual score as one row per item plus a final total row.
 * CourseDataPage gets its data from the manager built in newManager and hands each row to addItem.
 * UsualScoreManager is built with the path "/Course/UsualScore", adds the current semester as
 * SemesterId, and parse turns the JSON reply into String pairs of label and score.
 */
package elearning.course.score.page;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.course.more.CourseDataPage;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 平时成绩：当前课程的平时成绩，每一项一行（名称、所占比例、分数），最后一行是总评
 */
public class ScorePage extends CourseDataPage<String[]> {

    private static final String TITLE = "平时成绩";

    public ScorePage(CustomActivity customActivity) {
        super(customActivity, TITLE, "暂无数据");
        LayoutInflater.from(customActivity).inflate(R.layout.page_usual_score, this);
        // content is declared in CourseDataPage; it is looked up only after inflate, because the
        // container exists only in the inflated layout, and addItem appends every row to it.
        content = (LinearLayout) findViewById(R.id.usual_result_content);
    }

    @Override
    protected AbstractManager<List<String[]>> newManager(Context context, String courseId) {
        return new UsualScoreManager(context, courseId);
    }

    @Override
    protected void addItem(String[] item) {
        LinearLayout row = new LinearLayout(customActivity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView nameTv = new TextView(customActivity);
        nameTv.setText(item[0]);
        nameTv.setTextColor(getResources().getColor(R.color.usual_score_item_name_color));
        // Width 0 with weight 1 gives the name all the width left over, so the score sits at the
        // right edge of the row.
        row.addView(nameTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView scoreTv = new TextView(customActivity);
        scoreTv.setText(item[1]);
        row.addView(scoreTv);
        // Every row gets the same fixed height from the dimension resource, whatever the text
        // length.
        content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.usual_score_item_height)));
    }

    /**
     * The usual score of a course: {"Data":{"Total":score,"Items":[{"Name","Weight":percent,"Score"}]}},
     * read as rows of (name, score) with the total last.
     */
    private static class UsualScoreManager extends CourseManager<String[]> {

        UsualScoreManager(Context context, String courseId) {
            super(context, "UsualScoreManager_", courseId, "/Course/UsualScore");
        }

        @Override
        protected void addParams(List<BasicNameValuePair> list) {
            // The score is asked for the semester App holds as current, not for every semester.
            list.add(new BasicNameValuePair("SemesterId", App.getCurrentSemesterId()));
        }

        @Override
        protected List<String[]> parse(String responseString) {
            List<String[]> rows = null;
            try {
                // Unlike the ParserJSONUtil getters, these two throw when Data or Items is
                // missing, which ends in the catch below.
                JSONObject data = new JSONObject(responseString).getJSONObject("Data");
                JSONArray items = data.getJSONArray("Items");
                rows = new ArrayList<String[]>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // For {"Name":"作业","Weight":30,"Score":85} the row is ["作业（30%）","85"]; a
                    // missing Weight shows 0% and a missing or null Score shows "".
                    rows.add(new String[] {ParserJSONUtil.getString("Name", item) + "（" + ParserJSONUtil.getInt("Weight", item) + "%）",
                            ParserJSONUtil.getString("Score", item)});
                }
                // The total is appended after every item, so with an empty Items array the list
                // holds just this one row.
                rows.add(new String[] {"总评", ParserJSONUtil.getString("Total", data)});
            } catch (Exception e) {
                // Any parse failure discards the rows built so far and returns null, never a
                // partial list.
                rows = null;
            }
            return rows;
        }
    }
}
