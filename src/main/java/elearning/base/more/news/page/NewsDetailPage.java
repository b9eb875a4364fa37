/*
 * Shows one news item in full. Each time the page gains focus, a worker task asks
 * AcademyInfoDetailManager for the item whose id is NewsListPage.curNews.id. It stores the answer
 * in academyInfo and posts 1 or 0 to the handler. On the main thread the handler fills the title,
 * the publisher line and the HTML body, or shows a tips dialog that goes back.
 */
package elearning.base.more.news.page;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.push.news.AcademyInfo;
import elearning.base.more.push.news.AcademyInfoDetailManager;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

/**
 * 资讯详情: the news item tapped last (NewsListPage.curNews), loaded from the information centre.
 */
public class NewsDetailPage extends Page {

    private TextView titleTxt;
    private TextView infoTxt;
    private WebView content;
    private AcademyInfo academyInfo;

    /**
     * 0: nothing came back; 1: academyInfo is loaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                titleTxt.setText(academyInfo.title);
                infoTxt.setText(academyInfo.publisher + "  " + academyInfo.publishedTime);
                // The HTML string is loaded as given, with an empty base URL and UTF-8 text,
                // instead of fetching a page.
                content.loadDataWithBaseURL("", academyInfo.content, "text/html", "utf-8", null);
            } else {
                // Any what other than 1 (here only 0, sent when the manager gave null) ends in
                // this dialog. Its text depends on the network: 暂无数据 when the network is up, so
                // the server simply had nothing.
                customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "暂无数据"
                        : "网络状态异常，请稍后尝试！", NewsDetailPage.this);
            }
        }
    };

    public NewsDetailPage(CustomActivity customActivity) {
        super(customActivity);
        title = "资讯详情";
        needCache = false;
        titleBarStyle = new TitleBarStyle(title);

        LinearLayout root = new LinearLayout(customActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 16, 24, 16);
        titleTxt = new TextView(customActivity);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.BLACK);
        root.addView(titleTxt);
        infoTxt = new TextView(customActivity);
        infoTxt.setTextColor(Color.GRAY);
        root.addView(infoTxt);
        content = new WebView(customActivity);
        // Configured by WebViewSetting before it joins the layout.
        WebViewSetting.set(content);
        root.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void receiveFocus() {
        // The request runs on a worker; the handler carries the result back, since views may only
        // be touched on the main thread.
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                showLoadingView(null);
                Bundle params = new Bundle();
                // The id comes from the static curNews that the list or search page sets just
                // before opening 402, so this is the item tapped last.
                params.putString("AcademyId", NewsListPage.curNews.id);
                academyInfo = new AcademyInfoDetailManager(customActivity).getDataFromServer(params);
                // Sends 1 only when the manager returned an item; a null answer becomes 0.
                handler.sendEmptyMessage(academyInfo == null ? 0 : 1);
                hideLoadingView();
            }
        });
    }
}
