package elearning.qsxt.train.ui.common.titlebar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of a window whose status bar is translucent: a view of the status bar's
 * height at the top of the decor view.
 */
public class SystemBarTintManager {

    private final View statusBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int heightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = heightId > 0 ? activity.getResources().getDimensionPixelSize(heightId) : 0;
        statusBarView = new View(activity);
        statusBarView.setVisibility(View.GONE);
        decorView.addView(statusBarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height,
                Gravity.TOP));
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }
}
