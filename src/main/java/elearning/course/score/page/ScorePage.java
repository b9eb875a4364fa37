package elearning.course.score.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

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
 * 平时成绩：当前课程的平时成绩，每一项一行（名称、所占比例、分数），最后一行是总评
 */
public class ScorePage extends Page {

    private static final String TITLE = "平时成绩";

    private LinearLayout content;

    /**
     * msg.obj is the rows of the score, null when none could be loaded.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            hideLoadingView();
            List<String[]> rows = (List<String[]>) msg.obj;
            if (rows == null) {
                customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "暂无数据"
                        : "网络状态异常，请稍后尝试！", ScorePage.this);
                return;
            }
            content.removeAllViews();
            for (String[] row : rows) {
                addRow(row[0], row[1]);
            }
        }
    };

    public ScorePage(CustomActivity customActivity) {
        super(customActivity);
        title = TITLE;
        titleBarStyle = new TitleBarStyle(title);
        LayoutInflater.from(customActivity).inflate(R.layout.page_usual_score, this);
        content = (LinearLayout) findViewById(R.id.usual_result_content);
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
                List<String[]> rows = new UsualScoreManager(customActivity, courseId).getDataServerPriority(null);
                handler.obtainMessage(0, rows).sendToTarget();
            }
        });
    }

    private void addRow(String name, String score) {
        LinearLayout row = new LinearLayout(customActivity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView nameTv = new TextView(customActivity);
        nameTv.setText(name);
        nameTv.setTextColor(getResources().getColor(R.color.usual_score_item_name_color));
        row.addView(nameTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView scoreTv = new TextView(customActivity);
        scoreTv.setText(score);
        row.addView(scoreTv);
        content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.usual_score_item_height)));
    }

    /**
     * The usual score of a course: {"Data":{"Total":score,"Items":[{"Name","Weight":percent,"Score"}]}},
     * read as rows of (name, score) with the total last. Kept per course for offline use.
     */
    private static class UsualScoreManager extends AbstractManager<List<String[]>> {

        private final String courseId;

        UsualScoreManager(Context context, String courseId) {
            super(context, "UsualScoreManager_" + courseId);
            this.courseId = courseId;
        }

        @Override
        protected String getResponseString(Bundle params) {
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
            list.add(new BasicNameValuePair("CourseId", courseId));
            list.add(new BasicNameValuePair("SemesterId", App.getCurrentSemesterId()));
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Course/UsualScore",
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
                    rows.add(new String[] {ParserJSONUtil.getString("Name", item) + "（" + ParserJSONUtil.getInt("Weight", item) + "%）",
                            ParserJSONUtil.getString("Score", item)});
                }
                rows.add(new String[] {"总评", ParserJSONUtil.getString("Total", data)});
            } catch (Exception e) {
                rows = null;
            }
            return rows;
        }
    }
}
