/*
 * Shows the college site in a full-size WebView built in the constructor. The address and title
 * come from string resources. The back key first steps back through the pages visited inside the
 * view.
 */
package elearning.base.more.about;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrario.elearningmain.R;

import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * 学校网站: the college's website (official_website) browsed inside the page; Back goes back in it
 * first.
 */
public class SchoolWebPage extends Page {

    private WebView webView;

    public SchoolWebPage(CustomActivity customActivity) {
        super(customActivity);
        title = customActivity.getString(R.string.official_website_label);
        titleBarStyle = new TitleBarStyle(title);
        webView = new WebView(customActivity);
        WebViewSetting.set(webView);
        // A plain WebViewClient keeps the links the user follows inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Loading starts in the constructor, so a cached page keeps its place in the site when it
        // is shown again.
        webView.loadUrl(customActivity.getString(R.string.official_website));
    }

    @Override
    public boolean onBackKeyDown() {
        // Returns true while the WebView has history to step back through. Once it is on its first
        // page, false lets the activity go back.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void receiveFocus() {
        // the text size chosen on 809 meanwhile
        WebViewSetting.set(webView);
    }
}
