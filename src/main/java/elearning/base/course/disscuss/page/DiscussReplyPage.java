/*
 * Posts either a new forum topic or a reply. The target topic is handed over through the static
 * sReplyTo, which the constructor copies once, so the form keeps its mode for its whole life. The
 * title-bar button checks the network and the input, then posts on a worker thread. The
 * main-looper handler reports the outcome and leaves the page on success.
 */
package elearning.base.course.disscuss.page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obrario.elearningmain.R;

import elearning.base.course.disscuss.manager.DiscussSendManager;
import elearning.base.course.disscuss.model.PostsInfo;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.base.util.tips.TipsViewManager;

/**
 * 发帖 / 回帖: a new topic of the course forum (a title and a text), or a reply to the topic set by
 * setReplyTo (a text); the title-bar button posts it.
 */
public class DiscussReplyPage extends Page {

  /**
   * The topic the next page opened replies to; null for a new topic.
   */
  private static PostsInfo sReplyTo;

  /**
   * Copied at construction, so a later setReplyTo does not change a form that is already open.
   */
  private final PostsInfo replyTo;
  private EditText titleEdit;
  private EditText contentEdit;

  /**
   * msg.obj is the result of the post: TRUE when it was taken.
   */
  private Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      hideLoadingView();
      // Boolean.TRUE.equals is false for FALSE and for null, so both show failure and keep the
      // form and its text.
      if (Boolean.TRUE.equals(msg.obj)) {
        TipsViewManager.showShortTips(customActivity, "发表成功");
        closeBoard();
        customActivity.goBackPage();
      } else {
        TipsViewManager.showShortTips(customActivity, "发表失败");
      }
    }
  };

  public static void setReplyTo(PostsInfo topic) {
    sReplyTo = topic;
  }

  public DiscussReplyPage(CustomActivity customActivity) {
    super(customActivity);
    replyTo = sReplyTo;
    needCache = false;
    title = replyTo == null ? "发帖" : "回帖";
    titleBarStyle = new TitleBarStyle(title, 8, "提交");

    LinearLayout form = new LinearLayout(customActivity);
    form.setOrientation(LinearLayout.VERTICAL);
    form.setPadding(20, 20, 20, 20);
    titleEdit = new EditText(customActivity);
    titleEdit.setSingleLine(true);
    titleEdit.setHint("标题");
    if (replyTo == null) {
      form.addView(titleEdit);
    } else {
      // For a reply, the title field stays off screen but is prefilled. The title check still
      // passes, and the server gets "回复：" plus the topic title.
      titleEdit.setText("回复：" + replyTo.title);
    }
    contentEdit = new EditText(customActivity);
    contentEdit.setHint("内容");
    contentEdit.setMinLines(6);
    contentEdit.setGravity(Gravity.TOP);
    form.addView(contentEdit);
    addView(form, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void receiveFocus() {
  }

  @Override
  public boolean onRightElementPressed() {
    // Both fields are trimmed, so text made only of spaces counts as empty.
    final String postTitle = titleEdit.getText().toString().trim();
    final String content = contentEdit.getText().toString().trim();
    // The network is checked before the fields, so offline the user sees only the network message.
    if (!NetworkReceiver.isNetworkAvailable()) {
      ToastUtil.toast(customActivity, R.string.net_fail);
    } else if (TextUtils.isEmpty(postTitle)) {
      TipsViewManager.showShortTips(customActivity, "请输入标题");
    } else if (TextUtils.isEmpty(content)) {
      TipsViewManager.showShortTips(customActivity, "请输入内容");
    } else {
      showLoadingView("正在提交");
      ThreadProvider.getInstance().scheduleTask(DiscussSendManager.class.getSimpleName(), new WorkerTask() {
        @Override
        public void run() {
          // The post kind is 0 for a new topic and 1 for a reply. The fourth argument is always
          // null, and a topic id is sent only with replies.
          Boolean result = new DiscussSendManager().getSendPostResult(replyTo == null ? 0 : 1, postTitle, content,
                  null, replyTo == null ? null : replyTo.id);
          handler.obtainMessage(0, result).sendToTarget();
        }
      });
    }
    return true;
  }
}
