/*
 * Lists the line messages stored on the device. They are re-read from LineMessageDBUtil each time
 * the page gains focus and kept in the order that query returns. The adapter draws messages with
 * getItemView. A tap stores the message in the static NotificationActivity.message and opens page
 * 1002, which reads it. While the list is empty, the centred 暂无通知 text shows instead.
 */
package elearning.base.more.push;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.common.base.BaseListAdapter;
import elearning.db.push.LineMessageDBUtil;
import elearning.entity.LineMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知 (1001): the line messages kept, newest first; a tapped one opens 1002.
 */
public class NotificationListPage extends Page {

    private List<LineMessage> messages = new ArrayList<LineMessage>();
    private BaseListAdapter adapter;

    public NotificationListPage(CustomActivity customActivity) {
        super(customActivity);
        title = "通知";
        titleBarStyle = new TitleBarStyle(5, "", 2, title, 5, "");
        setFirstPage(true);

        ListView listView = new ListView(customActivity);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView emptyView = new TextView(customActivity);
        emptyView.setText("暂无通知");
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        // ListView.setEmptyView switches between this view and the list by the adapter's count, so
        // the view is added to the page beside the list.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);

        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(messages.get(position));
            }
        };
        adapter.setData(messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This plain ListView has no header, so position indexes messages directly, unlike
                // the news pages.
                NotificationActivity.message = messages.get(position);
                customActivity.openNewPage(1002);
            }
        });
    }

    /**
     * Reads the messages kept again, since MaintainService may have added some.
     */
    @Override
    public void receiveFocus() {
        // Clearing before addAll keeps rows from doubling on each focus; notifyDataSetChanged then
        // redraws and updates the empty view.
        messages.clear();
        messages.addAll(new LineMessageDBUtil(customActivity).getLineMessages());
        adapter.notifyDataSetChanged();
    }

    private View getItemView(LineMessage message) {
        LinearLayout item = new LinearLayout(customActivity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(24, 16, 24, 16);
        TextView titleView = new TextView(customActivity);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(message.title);
        item.addView(titleView);
        TextView timeView = new TextView(customActivity);
        timeView.setTextColor(Color.GRAY);
        timeView.setText(DateUtil.getDateTimeFromMillis(message.publishedTime));
        item.addView(timeView);
        return item;
    }
}
