/*
 * Lists the news of one type in pages fetched through AcademyInfoManager. Two radio buttons pick
 * the type: a change stores typeId, and reload clears the list and asks NewsTask for a fresh load.
 * Pulling down asks again, and scrolling to the end asks for more only after a full page. NewsTask
 * is bound to newsList, drops a page fetched for a type no longer chosen, and sets hasMore. A
 * tapped item is stored in the static curNews before page 402 opens and reads it; newItemView is
 * shared with NewsSearchPage.
 */
package elearning.base.more.news.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.news.model.News;
import elearning.base.more.push.news.AcademyInfoManager;
import elearning.base.util.DateUtil;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻资讯: the study centre's news of one type, page by page (pull down to reload, scroll to the
 * end for more). A tapped item opens its detail (402); the title bar's right button searches (403).
 */
public class NewsListPage extends ListPage {

    /** The information centre's page size (AcademyInfoManager asks for 20). */
    static final int PAGE_SIZE = 20;

    /** The news tapped last, shown by NewsDetailPage. */
    public static News curNews;

    /** The news types: typeId and name. */
    private static final String[][] TYPES = {{"1", "通知公告"}, {"2", "中心动态"}};

    /**
     * Starts as the first type, matching the button checked in the constructor; NewsTask reads it
     * for each request.
     */
    private String typeId = TYPES[0][0];
    private CustomPagingListView listView;
    private List<News> newsList = new ArrayList<News>();
    private BaseListAdapter adapter;
    /**
     * Declared after newsList because NewsTask's constructor binds newsList and field initializers
     * run in order; moved above it, the task would bind null.
     */
    private NewsTask task = new NewsTask();
    /** Whether the last page loaded was full, so that another may follow. */
    private volatile boolean hasMore;

    public NewsListPage(CustomActivity customActivity) {
        super(customActivity);
        title = "新闻资讯";
        titleBarStyle = new TitleBarStyle(title, 7, "搜索");

        LinearLayout root = new LinearLayout(customActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        RadioGroup types = new RadioGroup(customActivity);
        types.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton button = new RadioButton(customActivity);
            // Ids start at 1 so that checkedId - 1 indexes TYPES; e.g. the second button has id 2,
            // maps to TYPES[1] and sets typeId "2".
            button.setId(i + 1);
            button.setText(TYPES[i][1]);
            types.addView(button);
        }
        // The first button is checked before the listener is attached, so this does not trigger a
        // reload; the first load comes from receiveFocus.
        types.check(1);
        types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                typeId = TYPES[checkedId - 1][0];
                reload();
            }
        });
        root.addView(types);
        listView = new CustomPagingListView(customActivity);
        root.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);

        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return newItemView(customActivity, newsList.get(position));
            }
        };
        adapter.setData(newsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's refresh header.
                if (position > 0 && position <= newsList.size()) {
                    // The header takes position 0, so item n of newsList sits at position n + 1;
                    // the check above skips the header and any position past the last item.
                    curNews = newsList.get(position - 1);
                    customActivity.openNewPage(402);
                }
            }
        });
        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateMore() {
                // Another page is asked for only when something is shown and the last page was
                // full. Otherwise the pending load-more state is just ended.
                if (!newsList.isEmpty() && hasMore) {
                    task.update(false);
                } else {
                    listView.onUpdateMoreComplete();
                }
            }

            @Override
            public void onUpdateLast() {
                // Pulling down makes the same update(true) call as reload, but without clearing
                // the list first.
                task.update(true);
            }
        });
    }

    @Override
    public boolean onRightElementPressed() {
        customActivity.openNewPage(403);
        return true;
    }

    @Override
    public void receiveFocus() {
        // Loads only while the list is empty, so coming back from the detail or search page keeps
        // what was shown.
        if (newsList.isEmpty()) {
            reload();
        }
    }

    @Override
    protected boolean hasData() {
        return !newsList.isEmpty();
    }

    private void reload() {
        // Clears and redraws before the request, so the old type's rows vanish at once.
        newsList.clear();
        adapter.notifyDataSetChanged();
        listView.updateLastState();
        task.update(true);
    }

    /**
     * A row: the title, then the publisher and the publishing date.
     */
    static View newItemView(Context context, News news) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(24, 16, 24, 16);
        TextView titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(news.title);
        item.addView(titleView);
        TextView infoView = new TextView(context);
        infoView.setTextColor(Color.GRAY);
        // createTime goes through getTimeFromSecond, so it is read as seconds.
        infoView.setText(news.managerName + "  " + DateUtil.getTimeFromSecond(news.createTime));
        item.addView(infoView);
        return item;
    }

    private class NewsTask extends UpdateTask<News> {

        NewsTask() {
            bindData(newsList);
        }

        @Override
        protected List<News> getResourceList(int pageIndex) {
            // Read once, so the request and the check below use the same value even if the user
            // switches type meanwhile.
            String type = typeId;
            Bundle bundle = new Bundle();
            bundle.putString("TypeId", type);
            bundle.putString("PageIndex", pageIndex + "");
            List<News> result = new AcademyInfoManager(customActivity).getDataFromServer(bundle);
            // The type changed while loading: this page belongs to the other list.
            if (result == null || !type.equals(typeId)) {
                return null;
            }
            // A page of exactly PAGE_SIZE items may have a successor. E.g. 20 items set hasMore to
            // true; 13 set it to false, so scrolling further asks nothing.
            hasMore = result.size() == PAGE_SIZE;
            return result;
        }

        @Override
        protected boolean isSame(News first, News second) {
            // Two items match when their ids match; TextUtils.equals also treats two null ids as
            // equal.
            return TextUtils.equals(first.id, second.id);
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
            // Ends both the pull-down and the load-more state, since the same task serves both.
            listView.onUpdateLastComplete();
            listView.onUpdateMoreComplete();
        }
    }
}
