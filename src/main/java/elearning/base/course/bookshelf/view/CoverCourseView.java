package elearning.base.course.bookshelf.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import config.Course;
import config.Resource;

import elearning.base.common.App;
import elearning.base.course.bookshelf.ELearningManager;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.io.File;

/**
 * The cover of one course on the shelf. It loads the course (its tree) in the background while it
 * shows a progress; a tap on a loaded course makes it App.currentCourse and opens its menu (102).
 */
public class CoverCourseView extends LinearLayout {

    private CustomActivity customActivity;
    private TextView titleView;
    private ProgressBar progressBar;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Resource course;
    private String tag;
    // The course with its tree; null until loaded or when loading failed.
    private Course loadedCourse;
    private boolean isLoading;

    public CoverCourseView(CustomActivity customActivity) {
        super(customActivity);
        this.customActivity = customActivity;
        setPadding(px(6), px(6), px(6), px(6));

        // Placeholder art: a plain coloured cover with the course's title.
        FrameLayout cover = new FrameLayout(customActivity);
        cover.setBackgroundColor(Color.rgb(0x3F, 0x7F, 0xBF));
        titleView = new TextView(customActivity);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(px(4), px(4), px(4), px(4));
        cover.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(customActivity);
        progressBar.setVisibility(GONE);
        cover.addView(progressBar, new FrameLayout.LayoutParams(px(32), px(32), Gravity.CENTER));
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, px(110)));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
    }

    /**
     * Shows a course of the shelf and loads it. The tag names the load task (with the course id),
     * so a load still running is not started twice.
     */
    public void bindData(Resource course, String tag) {
        this.course = course;
        this.tag = tag;
        loadedCourse = null;
        titleView.setText(course.title);
        load();
    }

    /**
     * Loads the course again: its tree from its referencePath, or for a course package on the
     * device whether the package is (still) there.
     */
    public void load() {
        if (course == null) {
            return;
        }
        final Resource shelfCourse = course;
        final String taskKey = tag + "_" + shelfCourse.id;
        isLoading = true;
        progressBar.setVisibility(VISIBLE);
        ThreadProvider.getInstance().scheduleTask(tag + "_" + shelfCourse.id, new WorkerTask() {
            @Override
            public void run() {
                final Course loaded = loadCourse(shelfCourse);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (course == null || !taskKey.equals(tag + "_" + course.id)) {
                            return;
                        }
                        loadedCourse = loaded;
                        isLoading = false;
                        progressBar.setVisibility(GONE);
                    }
                });
            }
        });
    }

    private static Course loadCourse(Resource shelfCourse) {
        if (shelfCourse instanceof Course && ((Course) shelfCourse).absolutePath != null) {
            Course local = (Course) shelfCourse;
            return new File(local.absolutePath).exists() ? local : null;
        }
        Resource tree = shelfCourse.referencePath == null ? shelfCourse : ELearningManager.loadResource(shelfCourse.referencePath);
        if (tree == null) {
            return null;
        }
        Course loaded = new Course();
        loaded.id = shelfCourse.id;
        loaded.title = shelfCourse.title;
        loaded.params = shelfCourse.params;
        loaded.resources = tree.resources;
        if (shelfCourse instanceof Course) {
            loaded.teachplanCourseId = ((Course) shelfCourse).teachplanCourseId;
        }
        return loaded;
    }

    private void open() {
        if (loadedCourse != null) {
            App.currentCourse = loadedCourse;
            customActivity.openNewPage(102);
        } else if (isLoading) {
            ToastUtil.toast(customActivity, "课程正在加载，请稍候");
        } else {
            ToastUtil.toast(customActivity, "课程加载失败，正在重新加载");
            load();
        }
    }

    private int px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** Shows the progress again while the course is still loading (the page is back). */
    public void recoverLoading() {
        if (isLoading) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    /** Hides the progress while the page is away; recoverLoading shows it again. */
    public void hideLoadingTemp() {
        progressBar.setVisibility(GONE);
    }
}
