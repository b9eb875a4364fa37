/*
 * Shows the detail of one notice or guide material. On each focus, a worker task builds request
 * parameters from the guide currently stored by CourseGuidePage and fetches a CourseNoticeDetail
 * through CourseNoticeDetailManager. It then posts 1 to the handler on success or 0 when the
 * result is null. On 1, load fills the title, takes the date from the stored guide's publish time
 * and loads the body into the WebView. On 0, a go-back dialog is shown whose wording depends on
 * network availability. A guide must be stored in CourseGuidePage before this page gains focus,
 * since both the request and the date read it.
 */
package elearning.course.guide.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.course.guide.manager.CourseNoticeDetailManager;
import elearning.course.guide.model.CourseNoticeDetail;

public class CourseNoticeDetailPage extends Page
{
    private CourseNoticeDetail courseNoticeDetail;
    private TextView titleTxt;
    private TextView dateTxt;
    private WebView content;
    private ProgressBar progressBar;

    private Animation progressBarHideAnimation;
    /**
     * Put in front of the body HTML in load, so every element is 22px and paragraphs are black.
     */
    public static final String CSS_STYLE = "<style>* {font-size:22px;}p {color:#000000;}</style>";
    /**
     * Reacts to any message regardless of its what. The chrome client posts it one second after
     * progress reaches 100, and it starts the fade and hides the bar.
     */
    private Handler progressBarHideHandler = new Handler()
    {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            progressBar.startAnimation(progressBarHideAnimation);
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Written by every constructor, so it holds the category of the most recently created page.
     * pageCategoryId keeps this instance's own value for its request.
     */
    public static int categoryId;

    private int pageCategoryId;

    /**
     * Created on the thread that builds the page, so the worker's results are acted on there: 0
     * means the fetch returned null, 1 means the detail is ready to show.
     */
    Handler handler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what)
            {
                case 0:
                    // 网络状态异常,请稍后尝试
                    if (!NetworkReceiver.isNetworkAvailable())
                    {
                        customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", CourseNoticeDetailPage.this);
                    }
                    else
                    {
                        customActivity.showTipsDialogWithGoBack("暂无数据", CourseNoticeDetailPage.this);
                    }
                    break;
                case 1:
                    load();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Category 0 titles the page "通知内容" (notice content) and 1 titles it "资料详情" (material
     * details). Any other value leaves the title as Page set it.
     */
    public CourseNoticeDetailPage(final CustomActivity customActivity, int categoryId)
    {
        super(customActivity);
        this.categoryId = categoryId;
        this.pageCategoryId = categoryId;
        switch (categoryId)
        {
            case 0:
                title = "通知内容";
                break;
            case 1:
                title = "资料详情";
                break;
            default:
                break;
        }
        needCache = false;
        titleBarStyle = new TitleBarStyle(title);
        // The layout must be inflated into this view before the findViewById calls below can find
        // its children.
        LayoutInflater.from(customActivity).inflate(R.layout.course_notice_detail, this);
        titleTxt = (TextView) findViewById(R.id.notice_detail_title);
        dateTxt = (TextView) findViewById(R.id.notice_detail_date);
        progressBar = (ProgressBar) findViewById(R.id.notice_detail_progress);
        // A max of 100 matches the 0 to 100 scale that onProgressChanged reports, so newProgress
        // can be set directly.
        progressBar.setMax(100);
        progressBarHideAnimation = new AlphaAnimation(1.0F, 0.0F);
        progressBarHideAnimation.setDuration(600L);
        content = (WebView) findViewById(R.id.notice_detail_content);
        WebViewSetting.set(content);
        content.getSettings().setCacheMode(1);
        content.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Only a report of exactly 100 schedules the hide, 1000 ms later, followed by a
                // 600 ms alpha fade from 1.0 to 0.0.
                if (newProgress == 100)
                {
                    progressBarHideHandler.sendEmptyMessageDelayed(0, 1000L);
                }
            }

        });
        content.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Expects courseNoticeDetail to be non-null and a guide to be stored in CourseGuidePage; it is
     * called only from handler case 1. The date comes from the list item, not from the fetched
     * detail.
     */
    public void load()
    {
        titleTxt.setText(courseNoticeDetail.title);
        dateTxt.setText(DateUtil.getDateFromMillis(CourseGuidePage.getCurGuide().getPublishTime()));
        progressBar.setVisibility(View.VISIBLE);
        // The CSS string is concatenated ahead of the fetched content, so its rules apply to the
        // whole fragment. The base URL is empty.
        content.loadDataWithBaseURL("", CSS_STYLE + courseNoticeDetail.content, "text/html", "utf-8", null);
    }


    /**
     * Every focus refetches the detail. hideLoadingView runs right after the message is posted, so
     * it can run before the handler shows the data or the dialog.
     */
    @Override
    public void receiveFocus() {
        ThreadProvider.getInstance().scheduleTask(new WorkerTask()
        {
            @Override
            public void run() {
                showLoadingView(null);
                Bundle params = new Bundle();
                params.putString("openCourseId", CourseGuidePage.getCurGuide().openCourseId);
                params.putString("noticeId", CourseGuidePage.getCurGuide().getId());
                // Uses this instance's pageCategoryId rather than the static categoryId, so
                // creating another page does not change this request.
                params.putInt("categoryId", pageCategoryId);
                CourseNoticeDetailManager manager = new CourseNoticeDetailManager(customActivity);
                courseNoticeDetail = manager.getDataFromServer(params);

                if (courseNoticeDetail == null)
                {
                    handler.sendEmptyMessage(0);
                }
                else
                {
                    handler.sendEmptyMessage(1);
                }

                hideLoadingView();
            }
        });
    }

    @Override
    public void missFocus() {

    }
}
