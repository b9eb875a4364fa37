/*
 * Searches the news by keyword in pages fetched through NewsSearchManager, drawing rows with
 * NewsListPage.newItemView. search trims the text, stores it in keyword, clears the list and asks
 * SearchTask for a fresh load. Pulling down repeats the current keyword, and scrolling to the end
 * asks for more only after a full page. Before the first search, keyword is null and both list
 * callbacks end at once. SearchTask drops a page fetched for an older keyword and sets hasMore; a
 * tapped item goes into NewsListPage.curNews for page 402.
 */
package elearning.base.more.news.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import elearning.base.common.view.listpage.ListPage;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.news.model.News;
import elearning.base.more.push.news.NewsSearchManager;
import elearning.base.util.ToastUtil;
import elearning.common.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯搜索: the news whose title or content holds the keyword, page by page; a tapped item opens
 * its detail (402).
 */
public class NewsSearchPage extends ListPage {

    private EditText keywordEdit;
    private CustomPagingListView listView;
    private List<News> newsList = new ArrayList<News>();
    private BaseListAdapter adapter;
    /**
     * Must follow newsList: SearchTask's constructor binds newsList, which would still be null if
     * this line came first.
     */
    private SearchTask task = new SearchTask();
    /** The keyword of the list shown. */
    private volatile String keyword;
    private volatile boolean hasMore;

    public NewsSearchPage(CustomActivity customActivity) {
        super(customActivity);
        title = "资讯搜索";
        titleBarStyle = new TitleBarStyle(title);

        LinearLayout root = new LinearLayout(customActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(customActivity);
        keywordEdit = new EditText(customActivity);
        keywordEdit.setHint("请输入关键字");
        keywordEdit.setSingleLine(true);
        // Width 0 with weight 1 lets the field take all the width the button leaves.
        bar.addView(keywordEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button searchBtn = new Button(customActivity);
        searchBtn.setText("搜索");
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        bar.addView(searchBtn);
        root.addView(bar);
        listView = new CustomPagingListView(customActivity);
        root.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mErrComponent = new ErrorMsgComponent(customActivity, this);
        mErrComponent.setEmptyMsg("没有找到相关资讯");

        adapter = new BaseListAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return NewsListPage.newItemView(customActivity, newsList.get(position));
            }
        };
        adapter.setData(newsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0 && position <= newsList.size()) {
                    NewsListPage.curNews = newsList.get(position - 1);
                    customActivity.openNewPage(402);
                }
            }
        });
        listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateMore() {
                // keyword is null until the first search; more is asked for only after a full page
                // for the current word.
                if (keyword != null && !newsList.isEmpty() && hasMore) {
                    task.update(false);
                } else {
                    listView.onUpdateMoreComplete();
                }
            }

            @Override
            public void onUpdateLast() {
                if (keyword != null) {
                    task.update(true);
                } else {
                    // Before any search there is nothing to reload, so the pull-down state is only
                    // ended.
                    listView.onUpdateLastComplete();
                }
            }
        });
    }

    private void search() {
        String text = keywordEdit.getText().toString().trim();
        // Blank or all-space input only shows a toast; the current list and keyword stay as they
        // were.
        if (text.length() == 0) {
            ToastUtil.toast(customActivity, "请输入关键字");
            return;
        }
        closeBoard();
        // Set before the request so SearchTask sends the new word and drops pages still arriving
        // for the old one.
        keyword = text;
        newsList.clear();
        adapter.notifyDataSetChanged();
        listView.updateLastState();
        task.update(true);
    }

    /**
     * Nothing loads on focus; the list stays as the last search left it.
     */
    @Override
    public void receiveFocus() {
    }

    @Override
    public void missFocus() {
        closeBoard();
    }

    @Override
    protected boolean hasData() {
        return !newsList.isEmpty();
    }

    private class SearchTask extends UpdateTask<News> {

        SearchTask() {
            bindData(newsList);
        }

        @Override
        protected List<News> getResourceList(int pageIndex) {
            // Copied once: if keyword changes before the answer comes, word no longer equals it
            // and the page is dropped.
            String word = keyword;
            Bundle bundle = new Bundle();
            bundle.putString("Keyword", word);
            bundle.putString("PageIndex", pageIndex + "");
            List<News> result = new NewsSearchManager(customActivity).getDataFromServer(bundle);
            // Another search started while loading: this page belongs to the old one.
            if (result == null || !word.equals(keyword)) {
                return null;
            }
            // Same rule as the news list. NewsSearchManager asks for 20 per page, matching
            // PAGE_SIZE, so exactly 20 items means another page may follow.
            hasMore = result.size() == NewsListPage.PAGE_SIZE;
            return result;
        }

        @Override
        protected boolean isSame(News first, News second) {
            return TextUtils.equals(first.id, second.id);
        }

        @Override
        protected void refresh() {
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void finishLoad() {
            // Ends both states, since this task serves both pull-down and load-more.
            listView.onUpdateLastComplete();
            listView.onUpdateMoreComplete();
        }
    }
}
