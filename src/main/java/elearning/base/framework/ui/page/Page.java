package elearning.base.framework.ui.page;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import elearning.base.common.view.loadingview.LoadingViewManager;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.cache.UserReqCache;

/**
 * One screen inside a CustomActivity. The activity keeps the pages on a stack, shows the top one,
 * calls receiveFocus when a page comes on top and missFocus when it leaves, and passes the title
 * bar presses and the back key to it.
 */
public abstract class Page extends RelativeLayout {

    private static final String USER_CACHE_TAG = "Page";

    public CustomActivity customActivity;

    protected String title;

    public TitleBarStyle titleBarStyle;

    /**
     * False rebuilds the page each time it is opened instead of reusing the instance.
     */
    public boolean needCache = true;

    private boolean isFirstPage = false;

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public Page(CustomActivity customActivity) {
        super(customActivity);
        this.customActivity = customActivity;
    }

    public abstract void receiveFocus();

    public void missFocus() {
    }

    /**
     * Called when the page leaves the screen: isEnter is true when another page opens over it and
     * false when it is closed.
     */
    public void recycle(boolean isEnter) {
    }

    /**
     * Returns true when the page handled the press; otherwise the activity goes back.
     */
    public boolean onLeftElementPressed() {
        return false;
    }

    public boolean onRightElementPressed() {
        return false;
    }

    /**
     * Returns true when the page handled the back key; otherwise the activity goes back.
     */
    public boolean onBackKeyDown() {
        return false;
    }

    /**
     * A first page is the root of its tab: Back on it leaves the tab to MainActivity.
     */
    public void setFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    /**
     * Shows titleBarStyle in MainActivity's title bar while this page is the one on screen.
     */
    public void updateTitleBar() {
        if (customActivity.mainActivity != null && getParent() != null
                && customActivity.mainActivity.getCurrentActivity() == customActivity) {
            customActivity.mainActivity.changeTitleBarStyle(titleBarStyle);
        }
    }

    /**
     * May be called from a worker thread. A null message shows the default text.
     */
    public void showLoadingView(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingViewManager.getIntance().make(Page.this, msg).show();
            }
        });
    }

    public void hideLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingViewManager.getIntance().make(Page.this, null).hide();
            }
        });
    }

    public void closeBoard() {
        InputMethodManager imm = (InputMethodManager) customActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * The key under which this page keeps its per-user value.
     */
    public String genUserKey() {
        return getClass().getName();
    }

    public String getUserCache() {
        return UserReqCache.get(USER_CACHE_TAG, genUserKey());
    }

    public void setUserCache(String value) {
        UserReqCache.put(USER_CACHE_TAG, genUserKey(), value);
    }

    private void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            uiHandler.post(r);
        }
    }
}
