/*
 * Shows the help text packed with the app. The constructor reads the whole raw resource into a
 * string and loads it as HTML into a full-size WebView. receiveFocus re-applies the WebView
 * settings each time the page comes on top.
 */
package elearning.base.more.help;

import android.webkit.WebView;

import com.obrario.elearningmain.R;

import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 帮助文档: the app's help (raw help_document, HTML).
 */
public class HelpeDocumentPage extends Page {

    private WebView webView;

    public HelpeDocumentPage(CustomActivity customActivity) {
        super(customActivity);
        title = "帮助文档";
        titleBarStyle = new TitleBarStyle(title);
        webView = new WebView(customActivity);
        WebViewSetting.set(webView);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The HTML is passed as data rather than a URL, so no network address is loaded.
        webView.loadDataWithBaseURL("", readHelp(), "text/html", "utf-8", null);
    }

    private String readHelp() {
        try {
            InputStream in = getResources().openRawResource(R.raw.help_document);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1. The bytes are decoded only once
            // they are all in, so a UTF-8 character split across two chunks still decodes
            // correctly.
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void receiveFocus() {
        // the text size chosen on 809 meanwhile
        WebViewSetting.set(webView);
    }
}
