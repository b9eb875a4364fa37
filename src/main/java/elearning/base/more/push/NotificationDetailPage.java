/*
 * Shows the line message held in the static NotificationActivity.message, which the list page or
 * an opened notification sets before this page opens. The views are filled each time the page
 * gains focus, so a reused page shows the latest message.
 */
package elearning.base.more.push;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.entity.LineMessage;

/**
 * 通知详情 (1002): NotificationActivity.message, its title, time and text.
 */
public class NotificationDetailPage extends Page {

    private TextView titleView;
    private TextView timeView;
    private TextView contentView;

    public NotificationDetailPage(CustomActivity customActivity) {
        super(customActivity);
        title = "通知详情";
        titleBarStyle = new TitleBarStyle(title);

        LinearLayout content = new LinearLayout(customActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(24, 16, 24, 16);
        titleView = new TextView(customActivity);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        content.addView(titleView);
        timeView = new TextView(customActivity);
        timeView.setTextColor(Color.GRAY);
        content.addView(timeView);
        contentView = new TextView(customActivity);
        contentView.setTextSize(16);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setPadding(0, 16, 0, 0);
        content.addView(contentView);
        // The whole column goes in a ScrollView so a long message can be scrolled.
        ScrollView scrollView = new ScrollView(customActivity);
        scrollView.addView(content);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void receiveFocus() {
        LineMessage message = NotificationActivity.message;
        // With no message set, the views keep what they last showed, which is empty on first use.
        if (message != null) {
            titleView.setText(message.title);
            // publishedTime is formatted as milliseconds.
            timeView.setText(DateUtil.getDateTimeFromMillis(message.publishedTime));
            contentView.setText(message.content);
        }
    }
}
