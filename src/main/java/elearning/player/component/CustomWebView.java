package elearning.player.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells when the title bar should give way: scrolling down hides it, scrolling up
 * (or reaching the top) shows it.
 */
public class CustomWebView extends WebView {

    public interface OnScrollChangedListener {
        void showTitle();

        void hideTitle();
    }

    private OnScrollChangedListener listener;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        if (t < oldt || t == 0) {
            listener.showTitle();
        } else if (t > oldt) {
            listener.hideTitle();
        }
    }
}
