/*
 * Lists the student's tasks with title, course, deadline and whether each is done. Each focus runs
 * TaskUpdateTask, which fetches the whole list through TaskManager, trying the server first and
 * then the answer last kept in cache. The results go into the shared tasks list, and refresh
 * redraws the adapter bound to that same list. hasData tells the list framework whether any task
 * is held.
 */
package elearning.base.course.task;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的任务 (1101): the student's tasks (title, course, deadline, done or not), loaded on every focus.
 */
public class MyTaskPage extends ListPage {

    /**
     * The same list object is given to the adapter and bound to the update task, so filling it and
     * calling refresh is enough to redraw.
     */
    private List<Task> tasks = new ArrayList<Task>();
    private BaseListAdapter adapter;
    private TaskUpdateTask task = new TaskUpdateTask();

    public MyTaskPage(CustomActivity customActivity) {
        super(customActivity);
        title = "我的任务";
        titleBarStyle = new TitleBarStyle(5, "", 2, title, 5, "");
        setFirstPage(true);

        ListView listView = new ListView(customActivity);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        mErrComponent.setEmptyMsg("暂无任务");
        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is built on every call; convertView is not reused.
                return getItemView(tasks.get(position));
            }
        };
        adapter.setData(tasks);
        listView.setAdapter(adapter);
    }

    @Override
    public void receiveFocus() {
        task.update(true);
    }

    @Override
    protected boolean hasData() {
        return !tasks.isEmpty();
    }

    private View getItemView(Task item) {
        LinearLayout row = new LinearLayout(customActivity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView titleView = new TextView(customActivity);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(item.title);
        row.addView(titleView);
        TextView infoView = new TextView(customActivity);
        infoView.setTextColor(Color.GRAY);
        // The second line shows the course name, the deadline date taken from EndTime in
        // milliseconds, and whether the task is done.
        infoView.setText(item.courseName + "  截止：" + DateUtil.getDateFromMillis(item.endTime) + "  "
                + (item.finished ? "已完成" : "未完成"));
        row.addView(infoView);
        return row;
    }

    private static class Task {
        String id;
        String title;
        String courseName;
        long endTime;
        boolean finished;
    }

    private class TaskUpdateTask extends UpdateTask<Task> {

        TaskUpdateTask() {
            bindData(tasks);
        }

        @Override
        protected List<Task> getResourceList(int pageIndex) {
            // pageIndex is not used, so every call asks for the whole list. When the server gives
            // nothing, it falls back to the answer last kept under TaskManager's tag.
            return new TaskManager(customActivity).getDataServerPriority(null);
        }

        @Override
        protected boolean isSame(Task first, Task second) {
            // Tasks match by id, and TextUtils.equals also counts two null ids as equal.
            return TextUtils.equals(first.id, second.id);
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
        }
    }

    /**
     * The student's tasks: {"Data":[{"Id","Title","CourseName","EndTime","Finished"}]}, EndTime in ms.
     */
    private static class TaskManager extends AbstractManager<List<Task>> {

        TaskManager(Context context) {
            super(context);
        }

        @Override
        protected String getResponseString(Bundle params) {
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            // Only the session key is sent.
            list.add(new BasicNameValuePair("SessionKey", App.getSessionKey()));
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Student/TaskList",
                    new UFSParams(UFSParams.ParamType.JSON, list));
            // Null when the request fails; getDataFromServer keeps an answer in cache only when it
            // is non-null and parses to a non-null list.
            return info.isResponseOK() ? info.responseString : null;
        }

        @Override
        protected List<Task> parse(String responseString) {
            List<Task> list = new ArrayList<Task>();
            try {
                JSONArray data = new JSONObject(responseString).getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    Task task = new Task();
                    task.id = item.getString("Id");
                    task.title = item.getString("Title");
                    task.courseName = item.getString("CourseName");
                    task.endTime = item.getLong("EndTime");
                    task.finished = item.getBoolean("Finished");
                    list.add(task);
                }
            } catch (Exception e) {
                // A missing or mistyped field in any item drops the whole list to null rather than
                // skipping that one task. getDataServerPriority then tries the cached answer.
                list = null;
            }
            return list;
        }
    }
}
