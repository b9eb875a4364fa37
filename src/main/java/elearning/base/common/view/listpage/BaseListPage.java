/*
 * Shows a paged list of the current course's notices through a NoticeTask that fetches one page
 * from the subclass's manager on a worker thread and merges it into noticeList on the UI thread. A
 * pull-down on the list view calls task.update(true), which reloads page 0 in place of the list.
 * Reaching the bottom calls onUpdateMore, which asks for the next page only while fewer notices
 * have arrived than the server's total. receiveFocus starts the first load when the course changed
 * or nothing is shown. Subclasses supply the title, the manager, the detail page id and where a
 * tapped notice goes.
 */
package elearning.base.common.view.listpage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.common.App;
import elearning.base.common.constants.Constant;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.notice.manager.CourseNoticeManager;
import elearning.base.course.notice.model.CourseNotice;
import elearning.base.course.notice.model.CourseNoticeList;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of notices of the current course (title, publisher, date, a mark on new ones). A
 * tapped row is handed to setCurData and its detail page is opened.
 */
public abstract class BaseListPage extends ListPage {

    private static final int PAGE_SIZE = Constant.DEFAULT_PAGE_SIZE;

    private CustomPagingListView listView;
    /**
     * The adapter and the task both hold this one list, so it is only cleared and filled, never
     * replaced. It is declared before task because NoticeTask's constructor binds it, and field
     * initializers run in order.
     */
    private List<CourseNotice> noticeList = new ArrayList<CourseNotice>();
    private BaseListAdapter adapter;
    private NoticeTask task = new NoticeTask();
    /**
     * The number of notices the server has, from the last page loaded.
     */
    private volatile int total;
    /**
     * Starts null, so the first receiveFocus always loads, because TextUtils.equals(null, id) is
     * false for any non-null id.
     */
    private String lastCourseId;

    public BaseListPage(CustomActivity customActivity) {
        super(customActivity);
        initTitle();
        titleBarStyle = new TitleBarStyle(title);

        listView = new CustomPagingListView(customActivity);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);

        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is built for every call; convertView is not reused.
                return getItemView(noticeList.get(position));
            }
        };
        adapter.setData(noticeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's refresh header.
                if (position > 0 && position <= noticeList.size()) {
                    // The header shifts every row down by one, so a tap at position 1 selects
                    // noticeList index 0, and position noticeList.size() selects the last notice.
                    setCurData(noticeList.get(position - 1));
                    customActivity.openNewPage(getDetailPageId());
                }
            }
        });
        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateMore() {
                // Skipped duplicates are counted because they were sent by the server but never
                // added. For example, with total 25, 22 held notices and 2 repeats, 24 is less
                // than 25 and another page loads; at 23 held notices, 25 is not less than 25 and
                // loading stops. An empty list never asks for more.
                if (!noticeList.isEmpty() && noticeList.size() + task.getRepeatNum() < total) {
                    task.update(false);
                } else {
                    // The footer must be released here, or isLoadingMore stays true and the list
                    // never asks for more again.
                    listView.onUpdateMoreComplete();
                }
            }

            @Override
            public void onUpdateLast() {
                // Reloads page 0. The task bumps its generation, so a page load still running is
                // dropped when it returns.
                task.update(true);
            }
        });
    }

    protected abstract void initTitle();

    protected abstract void setCurData(CourseNotice courseNotice);

    protected abstract CourseNoticeManager getManager();

    protected abstract int getDetailPageId();

    /**
     * The request of one page: the current course, the page index and the page size, as strings.
     */
    protected Bundle generateBundle(int pageIndex) {
        Bundle bundle = new Bundle();
        // Reads App.currentCourse at request time, so a load started before a course switch still
        // asks for the course current when it runs.
        bundle.putString("CourseId", App.currentCourse.id);
        bundle.putString("PageIndex", pageIndex + "");
        bundle.putString("PageSize", PAGE_SIZE + "");
        return bundle;
    }

    /**
     * Loads the first page when the course changed or nothing is shown yet.
     */
    @Override
    public void receiveFocus() {
        if (!TextUtils.equals(lastCourseId, App.currentCourse.id) || noticeList.isEmpty()) {
            lastCourseId = App.currentCourse.id;
            // Clearing and notifying first removes the old course's notices at once, instead of
            // when the reload returns.
            noticeList.clear();
            adapter.notifyDataSetChanged();
            // Shows the refreshing header. NoticeTask.finishLoad hides it again.
            listView.updateLastState();
            task.update(true);
        }
    }

    @Override
    protected boolean hasData() {
        return !noticeList.isEmpty();
    }

    private View getItemView(CourseNotice notice) {
        LinearLayout item = new LinearLayout(customActivity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(24, 16, 24, 16);
        TextView titleView = new TextView(customActivity);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(notice.isNew ? "[新] " + notice.getTitle() : notice.getTitle());
        item.addView(titleView);
        TextView infoView = new TextView(customActivity);
        infoView.setTextColor(Color.GRAY);
        infoView.setText(notice.getPublisher() + "  " + DateUtil.getDateFromMillis(notice.getPublishTime()));
        item.addView(infoView);
        return item;
    }

    private class NoticeTask extends UpdateTask<CourseNotice> {

        NoticeTask() {
            bindData(noticeList);
        }

        @Override
        protected List<CourseNotice> getResourceList(int pageIndex) {
            // Runs on the worker thread. A null result leaves both the list and total as they
            // were.
            CourseNoticeList result = getManager().getDataServerPriority(generateBundle(pageIndex));
            if (result == null) {
                return null;
            }
            // total is written here on the worker thread and read in onUpdateMore on the UI
            // thread.
            total = result.getTotal();
            return result.getList();
        }

        @Override
        protected boolean isSame(CourseNotice first, CourseNotice second) {
            // Notices are the same when their ids are equal. A repeat is counted in the task's
            // repeat count instead of being added.
            return TextUtils.equals(first.getId(), second.getId());
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
            // Both rows are reset after every load, whichever kind it was, so the header and
            // footer states are always cleared together.
            listView.onUpdateLastComplete();
            listView.onUpdateMoreComplete();
        }
    }
}
