/*
 * Displays one courseware resource in a CustomWebView and routes the links a page opens by file
 * suffix: SWF is re-wrapped in an embed page, video opens a player activity, PDF opens the PDF
 * activity and MP3 plays in an on-screen audio bar. onCreate wires the JavaScript bridge, the
 * chrome and web clients and a scroll listener that fades the title bar, then picks how to load
 * sourcePath. A loading view is shown on every page start and hidden through startHandler, either
 * when the page finishes or when page script reports that MathJax is done. The shared AudioPlayer
 * instance follows the activity's pause, resume and finish.
 */
package elearning;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obrario.elearningmain.R;

import config.Resource;
import config.ResourceFactory;

import elearning.base.common.view.loadingview.LoadingViewManager;
import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.course.courseware.Branch;
import elearning.base.util.GotoCommand;
import elearning.base.util.LogUtil;
import elearning.player.AudioPlayer;
import elearning.player.component.CWebChromeClient;
import elearning.player.component.CustomWebView;
import elearning.player.component.SlideManager;
import elearning.player.component.SlideNode;

import java.net.URLDecoder;

/**
 * HTML视图。
 */
public class HtmlPlayer extends CustomPlayerFrame {

    /**
     * The two halves wrap an image URL in a full-size table cell so the image is centred both
     * ways; the escaped URL goes between them.
     */
    private final static String FORMATE_IMG1 = "<html><head></head><body style=\"text-align:center\"><div style=\"display:table; width:100%;height:100%;\"><div style=\"display:table-cell; vertical-align:middle;\"><img src=\"";
    private final static String FORMATE_IMG2 = "\"/></div></div></body></html>";

    /**
     * The %s is filled with the HTML-escaped SWF URL; the embed size is fixed at 800 by 620.
     */
    private final static String FORMATE_SWF = "<html><head></head><body><embed src=\"%s\" quality=\"high\" pluginspage=\"http://www.macromedia.com/shockwave/download/index.cgi?P1_Prod_Version=ShockwaveFlash\" name=\"movie0\"  type=\"application/x-shockwave-flash\" width=\"800\" height=\"620\"></embed></body></html>";

    private CustomWebView webView;
    private RelativeLayout containerAudioPlayer;

    private Animation showTitleBarAnimation;
    private Animation hideTitleBarAnimation;

    private CWebChromeClient chromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.player_html);

        // 音频播放
        containerAudioPlayer = (RelativeLayout) findViewById(R.id.container_audioplayer);

        updateTitleBarStyle(sourceTitle);

        // The title bar fades in from 0.2 to full alpha in 600 ms and out to 0.1 in 700 ms; both
        // animations are used only by the scroll listener below.
        showTitleBarAnimation = new AlphaAnimation(0.2f, 1);
        showTitleBarAnimation.setDuration(600);
        hideTitleBarAnimation = new AlphaAnimation(1, 0.1f);
        hideTitleBarAnimation.setDuration(700);

        webView = (CustomWebView) findViewById(R.id.webview);
        WebViewSetting.set(webView);

        // Page script can call Android.LoadMathJaxComplete(), which posts message 0 so the loading
        // view is hidden once math rendering ends, not only when the page finishes.
        webView.addJavascriptInterface(new Object()
        {

            @SuppressWarnings("unused")
            public void LoadMathJaxComplete()
            {
                startHandler.sendEmptyMessage(0);
            }
        }, "Android");
        // 自定义WebChromeClient子类
        chromeClient = new CWebChromeClient(webView);

        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              String url) {

                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("shouldOverrideUrlLoading", "" + url);

                boolean isClicked = false;

                // Suffix tests are case-sensitive and cover only the listed spellings, so a URL
                // ending in ".Mp4" matches no branch and loads in the WebView.
                if (url.endsWith("swf") || url.endsWith("SWF")) {
                    // SWF嵌入网页播放
                    String html = String.format(FORMATE_SWF, TextUtils.htmlEncode(url));
                    // The SWF embed page replaces the current content, with the current original
                    // URL passed as the history URL.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
                            webView.getOriginalUrl());
                    isClicked = true;
                } else if (url.endsWith(".flv") || url.endsWith(".mp4") || url.endsWith(".MP4")) {
                    // 跳转播放视频
                    Branch noteNode = new Branch();
                    noteNode.title = sourceTitle;
                    noteNode.resourceType = "Content";
                    noteNode.content = url.replace("file://", "");
                    noteNode.id = sourceId;

                    Resource resource = new Resource();
                    resource.id = noteNode.id;
                    resource.content = noteNode.content;
                    resource.resourceType = "Content";
                    resource.title = noteNode.title;

                    noteNode.resources = new Resource[]{resource};

                    GotoCommand.openActivity(HtmlPlayer.this, noteNode, true);
                    isClicked = true;
                } else if (url.endsWith("pdf")) {
                    // 跳转显示PDF
                    if (url.startsWith("http://")) {
                        // Remote PDF URLs first have their host rewritten by ResourceFactory and
                        // are URL-decoded, then getPath turns the result into the path passed to
                        // the PDF activity.
                        url = URLDecoder.decode(ResourceFactory
                                .replaceHost(url));
                    }

                    url = getPath(url);
                    GotoCommand.gotoPdfActivity(HtmlPlayer.this, url);
                    isClicked = true;
                } else if (url.endsWith(".mp3") || url.endsWith(".MP3")) {
                    // 音频播放
                    AudioPlayer audioPlayer = AudioPlayer
                            .getInstance(HtmlPlayer.this);
                    // The audio bar is drawn inside containerAudioPlayer; this same AudioPlayer
                    // instance is paused, resumed and stopped by the lifecycle methods below.
                    audioPlayer.play(containerAudioPlayer, url);
                    isClicked = true;
                }

                // True only for the handled suffixes; false lets the WebView load the URL itself.
                return isClicked;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading view; it stays until startHandler receives
                // message 0.
                LoadingViewManager.getIntance()
                        .make(webView, "正在加载文件...").show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                startHandler.sendEmptyMessage(0);
            }
        });
        webView.setOnScrollChangedListener(new CustomWebView.OnScrollChangedListener() {

            @Override
            public void showTitle() {
                // The visibility checks keep a repeated scroll event from restarting the fade when
                // the bar is already in the target state.
                if (titleBar.getVisibility() == View.GONE) {
                    titleBar.startAnimation(showTitleBarAnimation);
                    titleBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideTitle() {
                if (titleBar.getVisibility() == View.VISIBLE) {
                    titleBar.startAnimation(hideTitleBarAnimation);
                    titleBar.setVisibility(View.GONE);
                }
            }
        });

        // HTTP(S) urls load directly, Content_Html loads its content as inline HTML, and anything
        // else is resolved through ResourceFactory.getHost.
        if (sourcePath.startsWith("http://") || sourcePath.startsWith("https://")) {
            webView.loadUrl(sourcePath);
        } else if (resource.resourceType.equals("Content_Html")) {
            webView.loadDataWithBaseURL(null, resource.content, "text/html",
                    "UTF-8", webView.getOriginalUrl());
        } else {
            String url = URLDecoder.decode(ResourceFactory
                    .getHost(sourcePath));
            url = ResourceFactory.getHost(sourcePath);

            // 兼容“IMG”的WEBVIEW加载显示
            if (SlideManager.getContentType(sourcePath) == SlideNode.ContentType.IMG) {
                // Image content goes through the centring page rather than being loaded directly;
                // htmlEncode escapes the URL for the src attribute, e.g. "a&b.jpg" becomes
                // "a&amp;b.jpg".
                String content = FORMATE_IMG1 + TextUtils.htmlEncode(url) + FORMATE_IMG2;
                webView.loadDataWithBaseURL(null, content, "text/html",
                        "UTF-8", webView.getOriginalUrl());
            } else {
                webView.loadUrl(url);
            }
        }
    }

    private Handler startHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 0) {
                // webView is null after finish, so a message arriving late, from onPageFinished or
                // the script bridge, does nothing.
                if (webView!=null)
                {
                    LoadingViewManager.getIntance().make(webView, null).hide();
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history, then lets chromeClient consume the key, and
            // only then finishes the activity; after finish the key is still passed on to the
            // superclass.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }

            if (chromeClient.onKeyDown(keyCode)) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // 停止音频
        AudioPlayer audioPlayer = AudioPlayer.getInstance(this);
        audioPlayer.stop();

        if (webView != null) {
            webView.stopLoading();

            // 清理WebView
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.destroy();
            // Nulling the field lets startHandler skip messages that arrive after the WebView is
            // destroyed.
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 继续播放音频
        AudioPlayer audioPlayer = AudioPlayer.getInstance(this);
        // Resume and pause act on the same singleton that the page's MP3 links started, so
        // playback follows the activity's visibility.
        audioPlayer.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停音频播放
        AudioPlayer audioPlayer = AudioPlayer.getInstance(this);
        audioPlayer.pause();
    }

}
