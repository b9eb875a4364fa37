/*
 * Shows the detail of the notice last tapped in CourseNoticePage. Each focus posts a worker task
 * that fetches the notice by course id and notice id through NoticeDetailMng. The main-looper
 * handler then fills in the title, date and HTML body, or shows a tip and goes back. The tapped
 * notice is read from CourseNoticePage's static field, so that page must set it before this one is
 * focused.
 */
package elearning.base.course.notice.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.course.notice.manager.NoticeDetailMng;
import elearning.base.course.notice.model.CourseNotice;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

/**
 * 公告内容: the title, date and text of the notice last tapped in CourseNoticePage.
 */
public class NoticeDetailPage extends Page {

    private static final String TITLE = "公告内容";
    /**
     * Put in front of the notice HTML so the WebView renders all text at 22px and paragraphs in
     * black.
     */
    private static final String CSS_STYLE = "<style>* {font-size:22px;}p {color:#000000;}</style>";

    private TextView titleTxt;
    private TextView dateTxt;
    private WebView content;

    /**
     * msg.obj is the notice's detail, null when none came.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            hideLoadingView();
            CourseNotice detail = (CourseNotice) msg.obj;
            if (detail == null) {
                customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "暂无数据"
                        : "网络状态异常，请稍后尝试！", NoticeDetailPage.this);
                return;
            }
            titleTxt.setText(detail.getTitle());
            // The date comes from the notice tapped in the list, not from the fetched detail.
            dateTxt.setText(DateUtil.getDateFromMillis(CourseNoticePage.getCurNotice().getPublishTime()));
            // The base URL is empty, and the body is given inline with the style block in front of
            // it.
            content.loadDataWithBaseURL("", CSS_STYLE + detail.getContent(), "text/html", "utf-8", null);
        }
    };

    public NoticeDetailPage(CustomActivity customActivity) {
        super(customActivity);
        title = TITLE;
        needCache = false;
        titleBarStyle = new TitleBarStyle(title);
        LayoutInflater.from(customActivity).inflate(R.layout.course_notice_detail, this);
        titleTxt = (TextView) findViewById(R.id.notice_detail_title);
        dateTxt = (TextView) findViewById(R.id.notice_detail_date);
        ((ProgressBar) findViewById(R.id.notice_detail_progress)).setVisibility(View.GONE);
        content = (WebView) findViewById(R.id.notice_detail_content);
        WebViewSetting.set(content);
    }

    @Override
    public void receiveFocus() {
        showLoadingView(null);
        // The ids are read here on the calling thread, before the task is scheduled, from the
        // current course and the tapped notice.
        final Bundle params = new Bundle();
        params.putString("OpenCourseId", App.currentCourse.id);
        params.putString("NoticeId", CourseNoticePage.getCurNotice().getId());
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                CourseNotice detail = new NoticeDetailMng(customActivity).getDataFromServer(params);
                handler.obtainMessage(0, detail).sendToTarget();
            }
        });
    }
}
