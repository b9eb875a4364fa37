/*
 * Collects a feedback text and posts it with its type through FeedbackManager on a worker thread,
 * then reports back through a Handler: success toasts a thanks and leaves the page, failure toasts
 * a retry hint and keeps the text. Empty input and a missing network are rejected before any
 * request is made. The type given to the constructor picks the title and is sent unchanged as the
 * Type parameter.
 */
package elearning.view.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.obrario.elearningmain.R;

import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.helper.FeedbackManager;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

/**
 * 意见反馈: a text the right button sends. type 0 is the QingShu helper's feedback (506), 1 the
 * "more" tab's (811); the server keeps which.
 */
public class FeedbackPage extends Page {

    /**
     * Sent as the Type parameter; 0 also selects title_feedback_1, and any other value selects
     * title_feedback_2.
     */
    private int type;
    private EditText contentEdit;

    /**
     * 1: sent; 0: failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any what other than 1 counts as failure, and the page stays open so the text can be
            // sent again.
            if (msg.what == 1) {
                ToastUtil.toast(customActivity, "提交成功，感谢您的反馈！");
                customActivity.goBackPage();
            } else {
                ToastUtil.toast(customActivity, "提交失败，请稍后重试！");
            }
        }
    };

    public FeedbackPage(CustomActivity customActivity, int type) {
        super(customActivity);
        this.type = type;
        needCache = false;
        title = customActivity.getString(type == 0 ? R.string.title_feedback_1 : R.string.title_feedback_2);
        titleBarStyle = new TitleBarStyle(title);
        titleBarStyle.rightElementStyle = 8;
        LayoutInflater.from(customActivity).inflate(R.layout.feedback, this);
        contentEdit = (EditText) findViewById(R.id.feedback_edit_content);
    }

    @Override
    public boolean onRightElementPressed() {
        // The text is trimmed first, so input of only spaces counts as empty and shows the input
        // prompt.
        final String content = contentEdit.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtil.toast(customActivity, "请输入内容");
        } else if (!NetworkReceiver.isNetworkAvailable()) {
            ToastUtil.toast(customActivity, "网络状态异常，请稍后尝试！");
        } else {
            closeBoard();
            ThreadProvider.getInstance().scheduleTask("FeedbackPage_post", new WorkerTask() {
                @Override
                public void run() {
                    showLoadingView("正在提交信息，请稍后...");
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", type + "");
                    bundle.putString("Content", content);
                    boolean success = new FeedbackManager(customActivity).getDataFromServer(bundle);
                    // The result goes through the handler instead of being toasted here, because
                    // run() executes on the worker thread scheduled above.
                    handler.sendEmptyMessage(success ? 1 : 0);
                    hideLoadingView();
                }
            });
        }
        // Returns true in every case, including rejected input.
        return true;
    }

    @Override
    public void receiveFocus() {
    }

    @Override
    public void missFocus() {
        closeBoard();
    }
}
