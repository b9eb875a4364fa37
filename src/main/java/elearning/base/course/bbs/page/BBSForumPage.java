/*
 * Pages through the chosen category's topics in a CustomPagingListView. Pulling down reloads from
 * the first page. Reaching the end asks TopicTask for the next page only while the topics held are
 * fewer than the server's total. TopicTask fetches through BBSForumManager, records total from
 * each response, and fills the topics list the adapter draws from. After any load, finishLoad ends
 * both the refresh indicator and the load-more indicator.
 */
package elearning.base.course.bbs.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.bbs.manager.BBSForumManager;
import elearning.base.course.bbs.model.BBSForumUFS;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics of the category App.currentBBSCategoryUFS, page by page, the latest active first. A
 * tapped topic becomes App.currentBBSTopicOVUFS and opens (303); the right button writes a new
 * topic (304).
 */
public class BBSForumPage extends ListPage {

    /**
     * Topics asked for per page; sent to the server as the PageSize string.
     */
    private static final int PAGE_SIZE = 10;

    private CustomPagingListView listView;
    private List<BBSForumUFS.BBSTopicOverview> topics = new ArrayList<BBSForumUFS.BBSTopicOverview>();
    private BaseListAdapter adapter;
    private TopicTask task = new TopicTask();
    /**
     * Written in the task's getResourceList and read in onUpdateMore; volatile makes a write on
     * one thread visible to reads on another.
     */
    private volatile int total;

    public BBSForumPage(CustomActivity customActivity) {
        super(customActivity);
        needCache = false;
        // Reads App.currentBBSCategoryUFS while the page is built, so it must be set first, as
        // BBSCategoryPage does before opening this page.
        title = App.currentBBSCategoryUFS.title;
        titleBarStyle = new TitleBarStyle(title, 7, "发帖");

        listView = new CustomPagingListView(customActivity);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        mErrComponent.setEmptyMsg("还没有帖子");
        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(topics.get(position));
            }
        };
        adapter.setData(topics);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's refresh header.
                if (position > 0 && position <= topics.size()) {
                    // For example, the first topic is at position 1 and maps to topics.get(0); the
                    // upper bound skips any row below the last topic.
                    App.currentBBSTopicOVUFS = topics.get(position - 1);
                    customActivity.openNewPage(303);
                }
            }
        });
        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateMore() {
                // More is loaded only when some rows exist and the held count plus getRepeatNum is
                // below total. For example, 20 held, 0 repeats and a total of 25 asks for another
                // page, while a total of 20 ends loading at once.
                if (!topics.isEmpty() && topics.size() + task.getRepeatNum() < total) {
                    task.update(false);
                } else {
                    listView.onUpdateMoreComplete();
                }
            }

            @Override
            public void onUpdateLast() {
                // Pull-down reloads from the first page.
                task.update(true);
            }
        });
    }

    @Override
    public boolean onRightElementPressed() {
        customActivity.openNewPage(304);
        return true;
    }

    /**
     * Reloads the first page each time, so a new topic or reply shows on coming back.
     */
    @Override
    public void receiveFocus() {
        listView.updateLastState();
        task.update(true);
    }

    @Override
    protected boolean hasData() {
        return !topics.isEmpty();
    }

    private View getItemView(BBSForumUFS.BBSTopicOverview topic) {
        LinearLayout item = new LinearLayout(customActivity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(24, 16, 24, 16);
        TextView titleView = new TextView(customActivity);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(topic.title);
        item.addView(titleView);
        TextView infoView = new TextView(customActivity);
        infoView.setTextColor(Color.GRAY);
        // Author, date-time from the milliseconds, then the reply count after the reply label,
        // separated by two spaces.
        infoView.setText(topic.author + "  " + DateUtil.getDateTimeFromMillis(topic.createTime) + "  回复 "
                + topic.replyCount);
        item.addView(infoView);
        return item;
    }

    private class TopicTask extends UpdateTask<BBSForumUFS.BBSTopicOverview> {

        TopicTask() {
            bindData(topics);
        }

        @Override
        protected List<BBSForumUFS.BBSTopicOverview> getResourceList(int pageIndex) {
            Bundle bundle = new Bundle();
            bundle.putString("CategoryId", App.currentBBSCategoryUFS.id);
            bundle.putString("PageIndex", pageIndex + "");
            bundle.putString("PageSize", PAGE_SIZE + "");
            BBSForumUFS forum = new BBSForumManager(customActivity).getDataFromServer(bundle);
            // A failed fetch or parse returns null and leaves total as it was.
            if (forum == null) {
                return null;
            }
            // Updated on each successful page, so a total that changes on the server is used by
            // the next load-more check.
            total = forum.total;
            return forum.topics;
        }

        @Override
        protected boolean isSame(BBSForumUFS.BBSTopicOverview first, BBSForumUFS.BBSTopicOverview second) {
            // Topics are matched by id, not by object identity.
            return first.id.equals(second.id);
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
            // Both indicators end whichever kind of load finished, because finishLoad is not told
            // which one started it.
            listView.onUpdateLastComplete();
            listView.onUpdateMoreComplete();
        }
    }
}
