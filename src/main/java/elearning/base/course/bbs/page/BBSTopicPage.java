/*
 * Shows one forum topic as a list, with the topic's own post first and then its replies, loaded
 * from the server by the id in App.currentBBSTopicOVUFS. The posts list is shared: the adapter
 * shows it, and the PostTask binds to it and fills it. After a change, the task's refresh redraws
 * the list. receiveFocus asks the task to update each time the page comes back. Each row is built
 * fresh from the post's author, time and content.
 */
package elearning.base.course.bbs.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import elearning.base.common.App;
import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.course.bbs.manager.BBSTopicManager;
import elearning.base.course.bbs.model.BBSTopicUFS;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic App.currentBBSTopicOVUFS: its post, then the replies; the right button replies (305).
 */
public class BBSTopicPage extends ListPage {

    /**
     * Shared by the adapter (setData) and the task (bindData), so whatever the task puts here is
     * what the list shows; hasData reads it too.
     */
    private List<BBSTopicUFS.BBSPost> posts = new ArrayList<BBSTopicUFS.BBSPost>();
    private BaseListAdapter adapter;
    /**
     * Field initializers run in order, so posts is already set when PostTask's constructor binds
     * it.
     */
    private PostTask task = new PostTask();

    public BBSTopicPage(CustomActivity customActivity) {
        super(customActivity);
        needCache = false;
        // Read once at construction, so App.currentBBSTopicOVUFS must be set before the page is
        // built; a null there throws here.
        title = App.currentBBSTopicOVUFS.title;
        titleBarStyle = new TitleBarStyle(title, 7, "回帖");

        ListView listView = new ListView(customActivity);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row view is built on every call; convertView is not reused.
                return getItemView(position, posts.get(position));
            }
        };
        adapter.setData(posts);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onRightElementPressed() {
        customActivity.openNewPage(305);
        return true;
    }

    /**
     * Reloads each time, so a reply shows on coming back.
     */
    @Override
    public void receiveFocus() {
        task.update(true);
    }

    @Override
    protected boolean hasData() {
        // False until a load has put at least the topic's own post into the shared list.
        return !posts.isEmpty();
    }

    /**
     * The topic's own post is 楼主, the replies are numbered from 1.
     */
    private View getItemView(int position, BBSTopicUFS.BBSPost post) {
        LinearLayout item = new LinearLayout(customActivity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(24, 16, 24, 16);
        TextView infoView = new TextView(customActivity);
        infoView.setTextColor(Color.GRAY);
        // Position 0 gives "楼主  author  time" and position 2 gives "2楼  author  time", with two
        // spaces between the parts; createTime goes to DateUtil as milliseconds.
        infoView.setText((position == 0 ? "楼主" : position + "楼") + "  " + post.author + "  "
                + DateUtil.getDateTimeFromMillis(post.createTime));
        item.addView(infoView);
        TextView contentView = new TextView(customActivity);
        contentView.setTextSize(16);
        contentView.setTextColor(Color.BLACK);
        contentView.setText(post.content);
        item.addView(contentView);
        return item;
    }

    private class PostTask extends UpdateTask<BBSTopicUFS.BBSPost> {

        PostTask() {
            bindData(posts);
        }

        @Override
        protected List<BBSTopicUFS.BBSPost> getResourceList(int pageIndex) {
            Bundle bundle = new Bundle();
            // The id is read on every load, so it follows whichever topic is current at that
            // moment.
            bundle.putString("TopicId", App.currentBBSTopicOVUFS.id);
            BBSTopicUFS topic = new BBSTopicManager(customActivity).getDataFromServer(bundle);
            // A null topic from the manager gives null, not an empty list; otherwise its posts are
            // handed on as they are.
            return topic == null ? null : topic.posts;
        }

        /**
         * Posts have no id; every post of a load is its own row.
         */
        @Override
        protected boolean isSame(BBSTopicUFS.BBSPost first, BBSTopicUFS.BBSPost second) {
            // Reference equality, so two replies with the same author and text still count as
            // different rows.
            return first == second;
        }

        @Override
        protected void refresh() {
            // The adapter reads posts directly, so notifying it is all the list needs to redraw
            // after the task changes the list.
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
        }
    }
}
