/*
 * Lets the user write a new topic or a reply, and sends it to the server. The right button checks
 * the input on the UI thread. It then schedules a worker task that builds the request from the
 * current category or topic, calls BBSPostManager and sends the result to handler. The handler
 * shows a toast and, on success, leaves the page. mode is fixed at construction and picks the
 * title, whether the title field shows, and which ids go into the request.
 */
package elearning.base.course.bbs.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.course.bbs.manager.BBSPostManager;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

/**
 * 发帖 (mode 0: a new topic in App.currentBBSCategoryUFS, with a title) or 回帖 (mode 1: a reply to
 * App.currentBBSTopicOVUFS). The right button sends it; on success the page closes.
 */
public class BBsNewTopicPage extends Page {

    private int mode;
    private EditText titleEdit;
    private EditText contentEdit;

    /**
     * 1: sent; 0: failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages come from the worker task; a Handler built without a Looper argument runs
            // them on the thread that built the page, so the toast and goBackPage happen there.
            // Any what other than 1 counts as a failure, and the page stays open with its text.
            if (msg.what == 1) {
                ToastUtil.toast(customActivity, "发送成功！");
                customActivity.goBackPage();
            } else {
                ToastUtil.toast(customActivity, "发送失败，请稍后重试！");
            }
        }
    };

    public BBsNewTopicPage(CustomActivity customActivity, int mode) {
        super(customActivity);
        this.mode = mode;
        needCache = false;
        // Mode 0 titles the page 发帖; every other mode titles it 回帖.
        title = mode == 0 ? "发帖" : "回帖";
        titleBarStyle = new TitleBarStyle(title);
        titleBarStyle.rightElementStyle = 8;

        LayoutInflater.from(customActivity).inflate(R.layout.bbs_add_topic, this);
        titleEdit = (EditText) findViewById(R.id.bbs_add_title);
        contentEdit = (EditText) findViewById(R.id.bbs_add_content);
        // In reply mode the title field is hidden but still read on send; only mode 0 checks it.
        if (mode == 1) {
            titleEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onRightElementPressed() {
        final String topicTitle = titleEdit.getText().toString().trim();
        final String content = contentEdit.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast: title (mode
        // 0 only), then content, then network. Both texts are trimmed first, so content of three
        // spaces counts as empty.
        if (mode == 0 && topicTitle.length() == 0) {
            ToastUtil.toast(customActivity, "请输入标题");
        } else if (content.length() == 0) {
            ToastUtil.toast(customActivity, "请输入内容");
        } else if (!NetworkReceiver.isNetworkAvailable()) {
            ToastUtil.toast(customActivity, "网络状态异常，请稍后尝试！");
        } else {
            closeBoard();
            ThreadProvider.getInstance().scheduleTask("BBsNewTopicPage_post", new WorkerTask() {
                @Override
                public void run() {
                    showLoadingView("正在提交信息，请稍后...");
                    Bundle bundle = new Bundle();
                    // The ids are read here, on the worker thread when the task runs, not when the
                    // button was pressed.
                    if (mode == 0) {
                        bundle.putString("CategoryId", App.currentBBSCategoryUFS.id);
                        bundle.putString("Title", topicTitle);
                    } else {
                        bundle.putString("TopicId", App.currentBBSTopicOVUFS.id);
                    }
                    bundle.putString("Content", content);
                    // Blocking server call, kept off the UI thread by the worker task.
                    boolean success = new BBSPostManager(customActivity).getDataFromServer(bundle);
                    // 1 for success and 0 for failure, the two cases that handler tells apart.
                    handler.sendEmptyMessage(success ? 1 : 0);
                    hideLoadingView();
                }
            });
        }
        // True in every branch, including the ones that only show a toast.
        return true;
    }

    @Override
    public void receiveFocus() {
    }

    @Override
    public void missFocus() {
        // closeBoard also runs whenever the page loses focus, not only before sending.
        closeBoard();
    }
}
