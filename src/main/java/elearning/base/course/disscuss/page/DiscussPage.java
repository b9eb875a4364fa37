/*
 * Lists the topics of the course forum page by page and remembers the one tapped in a static
 * field, which the detail and reply pages read. PostsTask loads pages into postList and records
 * the total. The list's callbacks reload from the first page on pull or focus, and fetch the next
 * page only while fewer topics than the total are shown. A tap stores the topic and opens page
 * 151; the title-bar button clears the reply target and opens page 153 to write a new topic.
 */
package elearning.base.course.disscuss.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.disscuss.manager.PostsManager;
import elearning.base.course.disscuss.model.Posts;
import elearning.base.course.disscuss.model.PostsInfo;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程讨论: the topics of the current course's forum, page by page, the latest first. A tapped topic
 * opens its posts (151); the title-bar button writes a new topic (153).
 */
public class DiscussPage extends ListPage {

  private static final String TITLE = "课程讨论";

  /**
   * The topic last tapped, read by DiscussDetailPage and DiscussReplyPage.
   */
  private static PostsInfo sCurPost;

  private CustomPagingListView listView;
  private List<PostsInfo> postList = new ArrayList<PostsInfo>();
  private BaseListAdapter adapter;
  private PostsTask task = new PostsTask();
  /**
   * Set by each loaded page in PostsTask and read when the list asks for more; volatile so the
   * written value is seen by the list callback.
   */
  private volatile int total;

  public DiscussPage(CustomActivity customActivity) {
    super(customActivity);
    title = TITLE;
    titleBarStyle = new TitleBarStyle(title, 7, "发帖");

    listView = new CustomPagingListView(customActivity);
    addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    mErrComponent = new ErrorMsgComponent(customActivity, this);
    // Text shown when the forum has no topics.
    mErrComponent.setEmptyMsg("暂无帖子");

    adapter = new BaseListAdapter() {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(postList.get(position));
      }
    };
    adapter.setData(postList);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's refresh header.
        if (position > 0 && position <= postList.size()) {
          // Position 1 gives postList[0]; a position past the last topic is skipped by the check
          // above. The topic is stored before the page opens because DiscussDetailPage reads it
          // when it gains focus.
          sCurPost = postList.get(position - 1);
          customActivity.openNewPage(151);
        }
      }
    });
    listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
      @Override
      public void onUpdateMore() {
        // With total 40 and 20 topics shown, the next page is fetched; once 40 are shown, the
        // spinner is just closed.
        if (!postList.isEmpty() && postList.size() + task.getRepeatNum() < total) {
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
   * Null until a topic has been tapped.
   */
  public static PostsInfo getCurPost() {
    return sCurPost;
  }

  /**
   * Reloads the first page on every focus, so a topic just posted shows.
   */
  @Override
  public void receiveFocus() {
    listView.updateLastState();
    // The reload always restarts at the first page, so updateLastState puts the list into its
    // pull-refresh state first.
    task.update(true);
  }

  @Override
  public boolean onRightElementPressed() {
    // Null makes the next form a new topic with a visible title field. It must be set before
    // openNewPage, because the reply page reads it when it is built.
    DiscussReplyPage.setReplyTo(null);
    customActivity.openNewPage(153);
    return true;
  }

  @Override
  protected boolean hasData() {
    return !postList.isEmpty();
  }

  private View getItemView(PostsInfo post) {
    LinearLayout item = new LinearLayout(customActivity);
    item.setOrientation(LinearLayout.VERTICAL);
    item.setPadding(24, 16, 24, 16);
    TextView titleView = new TextView(customActivity);
    titleView.setTextSize(16);
    // A topic that is both pinned and new reads "[置顶] [新] " followed by its title.
    titleView.setText((post.isTop ? "[置顶] " : "") + (post.isNew ? "[新] " : "") + post.title);
    item.addView(titleView);
    TextView infoView = new TextView(customActivity);
    infoView.setTextColor(Color.GRAY);
    String info = post.postName + "  " + post.createdTime + "  回复 " + post.reNum + " / 浏览 " + post.click;
    // The last-reply line is added only when the server names a last replier.
    if (!TextUtils.isEmpty(post.lastReplyName)) {
      info += "\n最后回复：" + post.lastReplyName + "  " + post.lastReplyTime;
    }
    infoView.setText(info);
    item.addView(infoView);
    return item;
  }

  private class PostsTask extends UpdateTask<PostsInfo> {

    PostsTask() {
      bindData(postList);
    }

    @Override
    protected List<PostsInfo> getResourceList(int pageIndex) {
      Bundle params = new Bundle();
      params.putString("PageIndex", pageIndex + "");
      Posts posts = new PostsManager(customActivity).getDataFromServer(params);
      if (posts == null) {
        return null;
      }
      // Every successful page refreshes total; a failed one returns null above and leaves it
      // unchanged.
      total = posts.totalCount;
      return posts.items;
    }

    @Override
    protected boolean isSame(PostsInfo first, PostsInfo second) {
      // TextUtils.equals treats two null ids as the same topic.
      return TextUtils.equals(first.id, second.id);
    }

    @Override
    protected void refresh() {
      adapter.notifyDataSetChanged();
    }

    @Override
    protected void finishLoad() {
      listView.onUpdateLastComplete();
      listView.onUpdateMoreComplete();
    }
  }
}
