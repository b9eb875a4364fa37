package elearning.base.common.view.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every content WebView of the app uses.
 */
public class WebViewSetting {

    public static void set(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
