package elearning.base.common.view.loadingview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Loading overlays: one per host view, laid over it while shown. make() returns the host's
 * overlay, so a later make(host, null).hide() hides the one shown before. UI thread only.
 */
public class LoadingViewManager {

    private static final String DEFAULT_MSG = "正在加载...";

    private static LoadingViewManager instance;

    private WeakHashMap<View, LoadingView> loadingViews = new WeakHashMap<View, LoadingView>();

    public static synchronized LoadingViewManager getIntance() {
        if (instance == null) {
            instance = new LoadingViewManager();
        }
        return instance;
    }

    /**
     * A null or empty message keeps the overlay's text.
     */
    public LoadingView make(View parent, String msg) {
        LoadingView loadingView = loadingViews.get(parent);
        if (loadingView == null) {
            loadingView = new LoadingView(parent);
            loadingViews.put(parent, loadingView);
        }
        if (!TextUtils.isEmpty(msg)) {
            loadingView.text.setText(msg);
        }
        return loadingView;
    }

    public static class LoadingView {
        // Weak, so that the map's entry can go with its host.
        private WeakReference<View> parent;
        private LinearLayout view;
        private TextView text;

        LoadingView(View parent) {
            this.parent = new WeakReference<View>(parent);
            view = new LinearLayout(parent.getContext().getApplicationContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.parseColor("#88000000"));
            // Swallows touches so the content under the overlay can't be used while loading.
            view.setClickable(true);
            view.addView(new ProgressBar(parent.getContext().getApplicationContext()));
            text = new TextView(parent.getContext().getApplicationContext());
            text.setTextColor(Color.WHITE);
            text.setText(DEFAULT_MSG);
            view.addView(text);
        }

        public void show() {
            if (view.getParent() == null && parent.get() != null) {
                ((ViewGroup) parent.get()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.bringToFront();
        }

        public void hide() {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
