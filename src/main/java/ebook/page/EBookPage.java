/*
 * Lists the current course's e-books as download rows. newManager supplies the EBookManager that
 * fetches and parses the list, and addItem turns each parsed book into a DownloadTask shown by a
 * MaterialView, which downloads the file on a tap and opens it once it is complete.
 */
package ebook.page;

import android.content.Context;
import android.view.View;

import config.ResourceFactory;

import elearning.base.common.App;
import elearning.base.common.view.download.MaterialView;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadTaskManager;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.base.course.more.CourseDataPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 电子书: the e-books of the current course. A tap downloads a book, and once it is downloaded opens it
 * in the reader.
 */
public class EBookPage extends CourseDataPage<EBookPage.EBook> {

    private static final String TITLE = "电子书";
    private static final String SUB_DIRECTORY = "/ebook/";

    public EBookPage(CustomActivity customActivity) {
        super(customActivity, TITLE, "本课程暂无电子书");
        addScrollContent();
    }

    @Override
    protected AbstractManager<List<EBook>> newManager(Context context, String courseId) {
        return new EBookManager(context, courseId);
    }

    @Override
    protected void addItem(EBook book) {
        String fileName = book.url.substring(book.url.lastIndexOf("/") + 1);
        DownloadTask task = DownloadTaskManager.getInstance(customActivity).init(book.url,
                ResourceFactory.BASE_PATH_ON_SDCARD + SUB_DIRECTORY + fileName);
        task.courseId = App.currentCourse.id;
        // A task with no known size takes the size from the list; if that is not positive either,
        // refersh fetches the length from the URL.
        if (task.totalSize <= 0) {
            task.totalSize = book.size;
        }
        final MaterialView view = new MaterialView(this, book.title, "作者：" + book.author, task);
        // A tap stops a running download, opens a finished file or starts a download; a long press
        // offers to delete a finished file.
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
        // Runs after addView and sets the row's size text, progress and icon from the task.
        view.refersh();
    }

    static class EBook {
        String title;
        String author;
        String url;
        long size;
    }

    /**
     * The e-books of a course: {"Data":[{"Id","Title","Author","Url","Size"}]}.
     */
    private static class EBookManager extends CourseManager<EBook> {

        EBookManager(Context context, String courseId) {
            super(context, "EBookManager_", courseId, "/Course/CourseEBookList");
        }

        /**
         * A missing Data array, or any item that can't be read as an object, makes the whole
         * result null and drops the books parsed before it.
         */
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
