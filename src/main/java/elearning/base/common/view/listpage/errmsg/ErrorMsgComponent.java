/*
 * Builds a centred grey message view, hidden at first, and adds it to the list page. ListPage
 * either hides the view after a load or calls showEmptyList, which picks the network error text
 * when no network is available and the empty message otherwise.
 */
package elearning.base.common.view.listpage.errmsg;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elearning.base.common.view.listpage.ListPage;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;

/**
 * The message a list page shows in place of an empty list: the network error when offline, else
 * the empty message.
 */
public class ErrorMsgComponent {

    private static final String NETWORK_ERROR_MSG = "网络状态异常，请稍后尝试！";

    private TextView msgView;
    private String emptyMsg = "暂无数据";

    public ErrorMsgComponent(CustomActivity customActivity, ListPage page) {
        msgView = new TextView(customActivity);
        msgView.setGravity(Gravity.CENTER);
        msgView.setTextColor(Color.GRAY);
        msgView.setVisibility(TextView.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        page.addView(msgView, lp);
    }

    public void setEmptyMsg(String emptyMsg) {
        // Takes effect at the next showEmptyList call; a message already shown keeps its text.
        this.emptyMsg = emptyMsg;
    }

    public void showEmptyList() {
        msgView.setText(NetworkReceiver.isNetworkAvailable() ? emptyMsg : NETWORK_ERROR_MSG);
        msgView.setVisibility(TextView.VISIBLE);
        // The view was added to the page before the list, so it is raised here to be drawn above
        // the list rows.
        msgView.bringToFront();
    }

    /**
     * Hides the message (ListPage.clearMsg).
     */
    public void hide() {
        msgView.setVisibility(TextView.GONE);
    }
}
