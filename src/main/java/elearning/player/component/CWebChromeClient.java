/*
 * Shows a web page's HTML5 full-screen video by adding the view the WebView offers to the
 * WebView's parent and hiding the WebView, then undoes this on hide. Only one full-screen view is
 * held at a time, and the callback saved on show is the one told when it is hidden. onKeyDown is
 * not a WebChromeClient method, so the activity must forward key presses to it.
 */
package elearning.player.component;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen video (HTML5) over the page, and takes Back to leave it.
 */
public class CWebChromeClient extends WebChromeClient {

    private CustomWebView webView;
    private View customView;
    private CustomViewCallback callback;

    public CWebChromeClient(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one view is showing is refused straight away through its own
        // callback.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        this.callback = callback;
        // The WebView's parent must be a ViewGroup; the video view is added there filling the
        // parent.
        ViewGroup parent = (ViewGroup) webView.getParent();
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // GONE rather than INVISIBLE, so the WebView gives up its space to the video.
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        // The callback is told only after the page is visible again.
        callback.onCustomViewHidden();
    }

    /**
     * Back while a full-screen video shows leaves it (true); otherwise false.
     */
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && customView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
