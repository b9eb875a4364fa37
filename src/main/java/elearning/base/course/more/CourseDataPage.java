package elearning.base.course.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A page that loads a list of the current course on every focus and shows it item by item in content;
 * when nothing could be loaded or the list is empty a tips dialog goes back.
 */
public abstract class CourseDataPage<T> extends Page {

    protected LinearLayout content;

    private final String noDataTips;

    /**
     * msg.obj is the list, null when none could be loaded.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            hideLoadingView();
            List<T> data = (List<T>) msg.obj;
            if (!hasData(data)) {
                customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? noDataTips
                        : "网络状态异常，请稍后尝试！", CourseDataPage.this);
                return;
            }
            content.removeAllViews();
            for (T item : data) {
                addItem(item);
            }
        }
    };

    protected CourseDataPage(CustomActivity customActivity, String title, String noDataTips) {
        super(customActivity);
        this.title = title;
        titleBarStyle = new TitleBarStyle(title);
        this.noDataTips = noDataTips;
    }

    /** Makes content a vertical list in a scroll view filling the page. */
    protected void addScrollContent() {
        ScrollView scrollView = new ScrollView(customActivity);
        content = new LinearLayout(customActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void receiveFocus() {
        showLoadingView(null);
        final String courseId = App.currentCourse.id;
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                List<T> data = newManager(customActivity, courseId).getDataServerPriority(null);
                handler.obtainMessage(0, data).sendToTarget();
            }
        });
    }

    protected boolean hasData(List<T> data) {
        return data != null && !data.isEmpty();
    }

    protected abstract AbstractManager<List<T>> newManager(Context context, String courseId);

    protected abstract void addItem(T item);

    /**
     * Posts the session key and the course id to a UFS path; the answer is kept per course (tag
     * prefix + course id) for offline use.
     */
    protected abstract static class CourseManager<T> extends AbstractManager<List<T>> {

        private final String courseId;
        private final String path;

        protected CourseManager(Context context, String tagPrefix, String courseId, String path) {
            super(context, tagPrefix + courseId);
            this.courseId = courseId;
            this.path = path;
        }

        /** Adds the params after the course id. */
        protected void addParams(List<BasicNameValuePair> list) {
        }

        @Override
        protected String getResponseString(Bundle params) {
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
            list.add(new BasicNameValuePair("CourseId", courseId));
            addParams(list);
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + path,
                    new UFSParams(UFSParams.ParamType.JSON, list));
            return info.isResponseOK() ? info.responseString : null;
        }
    }
}
