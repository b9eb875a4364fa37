/*
 * Applies one fixed set of WebView settings and keeps the user's text zoom in UserReqCache under a
 * shared tag and key. Each WebView passed to set therefore gets the last saved zoom.
 */
package elearning.base.common.view.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

import elearning.base.util.cache.UserReqCache;

/**
 * The settings every content WebView of the app uses.
 */
public class WebViewSetting {

    private static final String TAG = "Setting";
    private static final String KEY_TEXT_ZOOM = "TextZoom";

    public static void set(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Read only here, so a new zoom reaches a WebView only when set runs for it again.
        settings.setTextZoom(getTextZoom());
    }

    /**
     * The text size chosen in TypefacePage, in percent (100 until one is chosen).
     */
    public static int getTextZoom() {
        return UserReqCache.getInt(TAG, KEY_TEXT_ZOOM, 100);
    }

    public static void setTextZoom(int zoom) {
        UserReqCache.putInt(TAG, KEY_TEXT_ZOOM, zoom);
    }
}
