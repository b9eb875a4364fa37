package elearning.qsxt.train.ui.common.pagelist;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.util.ListUtil;
import elearning.base.util.ToastUtil;
import elearning.qsxt.train.ui.basic.BasicActivity;
import elearning.qsxt.train.ui.common.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with a pull-to-refresh list. Pulling down (and opening the screen) asks the subclass for
 * the list (getResourseList); the answer comes back to the subclass, which passes it to
 * handleLoadLast. Pulling up calls updateMore. Its layout (activity_with_page_list unless the
 * subclass gives another) holds the title bar, the list (listview) and the text shown instead of an
 * empty list (error_msg).
 */
public abstract class BasicPageListActivity<T> extends BasicActivity {

    /** A page of a list: a shorter answer is the list's end. */
    private static final int PAGE_SIZE = 20;

    protected List<T> mResourseList = new ArrayList<T>();
    protected PageListAdapter mAdapter;
    protected CustomPagingListView mListView;
    /** Whether the last answer filled a page (so more may follow). */
    protected boolean isLastFilled;
    private TextView mErrorView;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentExtra();
        mErrorView = (TextView) findViewById(R.id.error_msg);
        mListView = (CustomPagingListView) findViewById(R.id.listview);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClicked(parent, view, position, id);
            }
        });
        mListView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
            @Override
            public void onUpdateMore() {
                updateMore();
            }

            @Override
            public void onUpdateLast() {
                updateLast();
            }
        });
        mListView.updateLastState();
        updateLast();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_with_page_list;
    }

    /** Loads the list anew, with a progress dialog. */
    protected void updateLast() {
        dismissDlg();
        mProgressDialog = showProgressDialog("正在加载...");
        getResourseList();
    }

    /** Ends the list's refreshing state. */
    protected void finishLoad() {
        mListView.onUpdateLastComplete();
        mListView.onUpdateMoreComplete();
    }

    protected void dismissDlg() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Ends a load the user waited for: when the progress dialog was up, it goes and msg is shown.
     *
     * @param ok whether the load gave a list (msg says so to the user)
     * @return whether the dialog was up
     */
    protected boolean dismissDlg(boolean ok, String msg) {
        boolean showing = mProgressDialog != null && mProgressDialog.isShowing();
        dismissDlg();
        if (showing) {
            ToastUtil.toast(this, msg);
        }
        return showing;
    }

    protected boolean isNetworkError() {
        return !NetworkReceiver.isNetworkAvailable();
    }

    protected void showNetworkError() {
        mErrorView.setText("网络状态异常，请稍后尝试！");
        mErrorView.setVisibility(View.VISIBLE);
    }

    protected void showEmptyView() {
        mErrorView.setText("暂无数据");
        mErrorView.setVisibility(View.VISIBLE);
    }

    protected void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * Whether an answer holds nothing. Then the dialog goes; an empty (not failed) answer to a
     * refresh empties the list, and an empty list shows why.
     */
    protected boolean isResponseEmpty(List<T> list, boolean isLast) {
        if (!ListUtil.isEmpty(list)) {
            return false;
        }
        dismissDlg();
        if (isLast && list != null) {
            mResourseList.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (mResourseList.isEmpty()) {
            if (isNetworkError()) {
                showNetworkError();
            } else {
                showEmptyView();
            }
        }
        return true;
    }

    protected boolean isFilled(int size) {
        return size >= PAGE_SIZE;
    }

    /** Called when a new list is in mResourseList, before the list is redrawn. */
    protected void detailData() {
    }

    protected abstract void handleLoadLast(Message msg);

    protected abstract void updateMore();

    protected abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);

    /** Asks for the list; the answer comes as a message to the screen's handler. */
    protected abstract void getResourseList();

    protected abstract PageListAdapter initAdapter();

    protected abstract void getIntentExtra();

    protected abstract boolean isSame(T item1, T item2);

    /**
     * The list's adapter over mResourseList; a screen gives the rows.
     */
    public abstract class PageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mResourseList.size();
        }

        @Override
        public Object getItem(int position) {
            return mResourseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
