package elearning.base.framework.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import elearning.base.MainActivity;
import elearning.base.common.constants.Constant;
import elearning.base.framework.ui.page.Page;
import elearning.base.login.active.activity.ActiveActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An activity that shows pages (a tab of MainActivity). openNewPage puts a page on top of a
 * stack; Back takes it off again. Pages are built by the factory that the school's Initializer
 * registers, or else by the activity's own initPage.
 */
public abstract class CustomActivity extends Activity {

    public interface OnPageInitListener {
        Page getPage(int actionId, CustomActivity customActivity);
    }

    private static OnPageInitListener onPageInitListener;

    /**
     * The MainActivity that hosts this tab; null when the activity runs on its own.
     */
    public MainActivity mainActivity;

    private FrameLayout container;
    private HashMap<Integer, Page> pageMap = new HashMap<Integer, Page>();
    private List<Page> pageStack = new ArrayList<Page>();
    private List<Handler> activeHandlers = new ArrayList<Handler>();
    private AlertDialog tipsDialog;
    private Handler uiHandler = new Handler();
    /** Paused since it was last resumed: on the next resume the page on top is shown again. */
    private boolean paused;

    public static void setOnPageInitListener(OnPageInitListener listener) {
        onPageInitListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getParent() instanceof MainActivity) {
            mainActivity = (MainActivity) getParent();
        }
        container = new FrameLayout(this);
        setContentView(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on screen as the current tab: after a pause (another tab, a player) its page is told
        // it is shown again, and its title goes to the title bar. MainActivity makes the tab its
        // current activity only after resuming it, hence the post.
        final boolean shownAgain = paused;
        paused = false;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Page page = getCurrentPage();
                if (page != null) {
                    if (shownAgain) {
                        page.receiveFocus();
                    }
                    page.updateTitleBar();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * The activity's own pages; null for an id it does not know.
     */
    public Page initPage(int pageId, CustomActivity activity) {
        return null;
    }

    /**
     * Shows the page with this id on top. A page kept in the map is reused unless it has needCache
     * false. An id that gives no page (173 starts an activity instead) changes nothing.
     */
    public void openNewPage(int pageId) {
        Page current = getCurrentPage();
        Page page = pageMap.get(pageId);
        if (page == null || !page.needCache) {
            Page old = page;
            page = null;
            if (onPageInitListener != null) {
                page = onPageInitListener.getPage(pageId, this);
            }
            if (page == null) {
                page = initPage(pageId, this);
            }
            if (page == null) {
                return;
            }
            if (old != null) {
                pageStack.remove(old);
            }
            pageMap.put(pageId, page);
        }
        if (current != null && current != page) {
            current.missFocus();
            current.recycle(true);
        }
        pageStack.remove(page);
        pageStack.add(page);
        showPage(page);
    }

    public Page getPageFromMap(int pageId) {
        return pageMap.get(pageId);
    }

    /**
     * Closes the current page and shows the one below. The root page of the tab stays.
     */
    public void goBackPage() {
        back();
    }

    /**
     * Acts as the back key: the page may handle it, otherwise the activity goes back.
     */
    public void onKeyBack() {
        Page page = getCurrentPage();
        if (page != null && !page.onBackKeyDown()) {
            back();
        }
    }

    /**
     * Returns false when there is no page to go back to, so MainActivity handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Page page = getCurrentPage();
            if (page == null) {
                return false;
            }
            return page.onBackKeyDown() || back();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLeftElementPressed() {
        Page page = getCurrentPage();
        if (page != null && !page.onLeftElementPressed()) {
            back();
        }
    }

    public void onRightElementPressed() {
        Page page = getCurrentPage();
        if (page != null) {
            page.onRightElementPressed();
        }
    }

    /**
     * No page of this build has a drop-down or an edit box in the title bar.
     */
    public void onRightDropDown() {
    }

    public void onEditChanged(CharSequence s) {
    }

    /**
     * A tip that closes the given page when it is confirmed.
     */
    public void showTipsDialogWithGoBack(String msg, final Page page) {
        showTips(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getCurrentPage() == page) {
                    back();
                }
            }
        });
    }

    public void showTipsDialogWithoutGoBack(String msg) {
        showTips(msg, null);
    }

    /**
     * A tip that sends an empty message to the handler when it is confirmed; the page is left to
     * the handler.
     */
    public void showDlgWithCallback(String msg, Page page, final Handler handler) {
        showTips(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    public void hideTips() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    public void gotoActiveActivity() {
        startActivityForResult(new Intent(this, ActiveActivity.class),
                Constant.ActiveConstant.ACTIVE_REQUEST_CODE);
    }

    public void addActiveHandler(Handler handler) {
        activeHandlers.add(handler);
    }

    public void removeActiveHandler(Handler handler) {
        activeHandlers.remove(handler);
    }

    /**
     * ActiveActivity answers ACTIVE_CODE with "hasActived"; on a success every registered handler
     * gets message 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constant.ACTIVE_CODE && data != null
                && data.getBooleanExtra(Constant.HAS_ACTIVED, false)) {
            for (Handler handler : new ArrayList<Handler>(activeHandlers)) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    private Page getCurrentPage() {
        return pageStack.isEmpty() ? null : pageStack.get(pageStack.size() - 1);
    }

    private boolean back() {
        Page page = getCurrentPage();
        if (page == null || page.isFirstPage() || pageStack.size() == 1) {
            return false;
        }
        pageStack.remove(page);
        page.missFocus();
        page.recycle(false);
        showPage(getCurrentPage());
        return true;
    }

    private void showPage(Page page) {
        container.removeAllViews();
        container.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.receiveFocus();
        page.updateTitleBar();
    }

    private void showTips(String msg, DialogInterface.OnClickListener onOk) {
        hideTips();
        // A tab's own window has no token of its own for a dialog; the hosting activity's does.
        tipsDialog = new AlertDialog.Builder(getParent() != null ? getParent() : this).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", onOk).create();
        tipsDialog.show();
    }
}
