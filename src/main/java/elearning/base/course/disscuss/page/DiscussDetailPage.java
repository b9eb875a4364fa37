/*
 * Shows one forum topic and its replies as a paged list. The topic comes from
 * DiscussPage.getCurPost(), which is read afresh on each focus, each page request and each vote,
 * so the page follows the topic last tapped there. RepliesTask fetches pages into replyList,
 * records the server's total and refreshes the adapter. The list's pull and load-more callbacks
 * decide whether another page is worth asking for. A vote runs on a worker thread and, when it
 * succeeds, reloads from the first page so the counts change.
 */
package elearning.base.course.disscuss.page;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.disscuss.manager.PostUpDownManager;
import elearning.base.course.disscuss.manager.PostsRepliesManager;
import elearning.base.course.disscuss.model.PostReply;
import elearning.base.course.disscuss.model.Posts;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.base.util.tips.TipsViewManager;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of the topic tapped in DiscussPage: the topic, then its replies, page by page. "顶" on a
 * post votes for it; the title-bar button replies (153).
 */
public class DiscussDetailPage extends ListPage {

  /** TopicType of a vote: the topic itself or a reply; UP: a vote for the post. */
  private static final int TYPE_TOPIC = 0, TYPE_REPLY = 1, UP = 1;

  private CustomPagingListView listView;
  private List<PostReply> replyList = new ArrayList<PostReply>();
  private BaseListAdapter adapter;
  private RepliesTask task = new RepliesTask();
  /**
   * Written by getResourceList on each loaded page and read by the load-more check; volatile so
   * the latest value is seen across threads.
   */
  private volatile int total;
  /**
   * Bound to the main looper, so vote results can touch the views from the worker thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  public DiscussDetailPage(CustomActivity customActivity) {
    super(customActivity);
    titleBarStyle = new TitleBarStyle(title, 7, "回帖");

    listView = new CustomPagingListView(customActivity);
    addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    mErrComponent = new ErrorMsgComponent(customActivity, this);

    adapter = new BaseListAdapter() {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is built on every call; convertView is not reused.
        return getItemView(replyList.get(position));
      }
    };
    adapter.setData(replyList);
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
      @Override
      public void onUpdateMore() {
        // Asks for another page only when something is loaded and the count so far, plus
        // task.getRepeatNum(), is below the server's total. With total 25 and 20 posts loaded, a
        // page is requested; at 25 the load-more spinner is simply closed.
        if (!replyList.isEmpty() && replyList.size() + task.getRepeatNum() < total) {
          task.update(false);
        } else {
          listView.onUpdateMoreComplete();
        }
      }

      @Override
      public void onUpdateLast() {
        task.update(true);
      }
    });
  }

  /**
   * Shows the topic last tapped, reloaded on every focus so a reply just posted shows.
   */
  @Override
  public void receiveFocus() {
    // The title follows the topic last tapped in DiscussPage, so one page instance can show
    // different topics in turn.
    title = DiscussPage.getCurPost().title;
    titleBarStyle.centerElementBody = title;
    updateTitleBar();
    listView.updateLastState();
    // Reloading starts at the first page, so a reply posted meanwhile appears.
    task.update(true);
  }

  @Override
  public boolean onRightElementPressed() {
    // The reply page copies this when it is constructed, so it must be set before page 153 opens.
    DiscussReplyPage.setReplyTo(DiscussPage.getCurPost());
    customActivity.openNewPage(153);
    return true;
  }

  @Override
  protected boolean hasData() {
    return !replyList.isEmpty();
  }

  private View getItemView(final PostReply reply) {
    LinearLayout item = new LinearLayout(customActivity);
    item.setOrientation(LinearLayout.VERTICAL);
    item.setPadding(24, 16, 24, 16);
    LinearLayout head = new LinearLayout(customActivity);
    head.setGravity(Gravity.CENTER_VERTICAL);
    TextView nameView = new TextView(customActivity);
    nameView.setTextColor(Color.GRAY);
    nameView.setText(reply.userName + "  " + reply.createdTime);
    head.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    TextView upView = new TextView(customActivity);
    upView.setPadding(16, 8, 16, 8);
    upView.setTextColor(Color.BLUE);
    // An alreadyAgreed above zero marks a post this user already voted for; the count follows
    // either label.
    upView.setText((reply.alreadyAgreed > 0 ? "已顶 " : "顶 ") + reply.upNumber);
    upView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        vote(reply);
      }
    });
    head.addView(upView);
    item.addView(head);
    if (!TextUtils.isEmpty(reply.title)) {
      TextView titleView = new TextView(customActivity);
      titleView.setTextSize(16);
      titleView.setText(reply.title);
      item.addView(titleView);
    }
    TextView detailView = new TextView(customActivity);
    // detail arrives as HTML and is rendered with its markup rather than as raw text.
    detailView.setText(Html.fromHtml(reply.detail));
    item.addView(detailView);
    return item;
  }

  private void vote(final PostReply reply) {
    // The topic appears in the list as a post with its own id, so a matching id votes on the topic
    // and any other id on a reply.
    final int type = TextUtils.equals(reply.id, DiscussPage.getCurPost().id) ? TYPE_TOPIC : TYPE_REPLY;
    ThreadProvider.getInstance().scheduleTask(PostUpDownManager.class.getSimpleName(), new WorkerTask() {
      @Override
      public void run() {
        final boolean ok = new PostUpDownManager().getUpDownResult(type, UP, reply.id);
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (ok) {
              // A full reload from page one brings in the new vote count and the changed label.
              task.update(true);
            } else {
              TipsViewManager.showShortTips(customActivity, "操作失败");
            }
          }
        });
      }
    });
  }

  private class RepliesTask extends UpdateTask<PostReply> {

    RepliesTask() {
      // The task fills replyList in place, the same list the adapter shows.
      bindData(replyList);
    }

    @Override
    protected List<PostReply> getResourceList(int pageIndex) {
      Bundle params = new Bundle();
      params.putString("TopicId", DiscussPage.getCurPost().id);
      params.putInt("PageIndex", pageIndex);
      Posts posts = new PostsRepliesManager(customActivity).getDataFromServer(params);
      // A failed request yields null and leaves total unchanged.
      if (posts == null) {
        return null;
      }
      // Every successful page refreshes total, so it tracks the server's latest count.
      total = posts.totalCount;
      return posts.replies;
    }

    @Override
    protected boolean isSame(PostReply first, PostReply second) {
      // TextUtils.equals treats two null ids as the same post.
      return TextUtils.equals(first.id, second.id);
    }

    @Override
    protected void refresh() {
      adapter.notifyDataSetChanged();
    }

    @Override
    protected void finishLoad() {
      // Both spinners are closed whichever kind of load ran.
      listView.onUpdateLastComplete();
      listView.onUpdateMoreComplete();
    }
  }
}
