package ebook.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import config.ResourceFactory;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.common.view.download.MaterialView;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadTaskManager;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电子书: the e-books of the current course. A tap downloads a book, and once it is downloaded opens it
 * in the reader.
 */
public class EBookPage extends Page {

    private static final String TITLE = "电子书";
    private static final String SUB_DIRECTORY = "/ebook/";

    private LinearLayout content;

    /**
     * msg.obj is the books, null when none could be loaded.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            hideLoadingView();
            List<EBook> books = (List<EBook>) msg.obj;
            if (books == null || books.isEmpty()) {
                customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "本课程暂无电子书"
                        : "网络状态异常，请稍后尝试！", EBookPage.this);
                return;
            }
            show(books);
        }
    };

    public EBookPage(CustomActivity customActivity) {
        super(customActivity);
        title = TITLE;
        titleBarStyle = new TitleBarStyle(title);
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
                List<EBook> books = new EBookManager(customActivity, courseId).getDataServerPriority(null);
                handler.obtainMessage(0, books).sendToTarget();
            }
        });
    }

    private void show(List<EBook> books) {
        content.removeAllViews();
        for (EBook book : books) {
            String fileName = book.url.substring(book.url.lastIndexOf("/") + 1);
            DownloadTask task = DownloadTaskManager.getInstance(customActivity).init(book.url,
                    ResourceFactory.BASE_PATH_ON_SDCARD + SUB_DIRECTORY + fileName);
            task.courseId = App.currentCourse.id;
            if (task.totalSize <= 0) {
                task.totalSize = book.size;
            }
            final MaterialView view = new MaterialView(this, book.title, "作者：" + book.author, task);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.clickAction();
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    view.longClickAction();
                    return true;
                }
            });
            content.addView(view);
            view.refersh();
        }
    }

    private static class EBook {
        String title;
        String author;
        String url;
        long size;
    }

    /**
     * The e-books of a course: {"Data":[{"Id","Title","Author","Url","Size"}]}. Kept per course for
     * offline use.
     */
    private static class EBookManager extends AbstractManager<List<EBook>> {

        private final String courseId;

        EBookManager(Context context, String courseId) {
            super(context, "EBookManager_" + courseId);
            this.courseId = courseId;
        }

        @Override
        protected String getResponseString(Bundle params) {
            List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
            list.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
            list.add(new BasicNameValuePair("CourseId", courseId));
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_UFS + "/Course/CourseEBookList",
                    new UFSParams(UFSParams.ParamType.JSON, list));
            return info.isResponseOK() ? info.responseString : null;
        }

        @Override
        protected List<EBook> parse(String responseString) {
            List<EBook> books = null;
            try {
                JSONArray data = new JSONObject(responseString).getJSONArray("Data");
                books = new ArrayList<EBook>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    EBook book = new EBook();
                    book.title = ParserJSONUtil.getString("Title", item);
                    book.author = ParserJSONUtil.getString("Author", item);
                    book.url = ParserJSONUtil.getString("Url", item);
                    book.size = ParserJSONUtil.getLong("Size", item);
                    books.add(book);
                }
            } catch (Exception e) {
                books = null;
            }
            return books;
        }
    }
}
