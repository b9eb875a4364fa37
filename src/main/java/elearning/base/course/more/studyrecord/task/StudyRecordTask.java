/*
 * Syncs study records for every course held in App.eLearning, going semester by semester. For each
 * course it calls the StudyRecordAction's upload and then its download, and it shows a single
 * toast if any call failed.
 */
package elearning.base.course.more.studyrecord.task;

import android.os.Handler;
import android.os.Looper;

import config.Resource;

import elearning.base.common.App;
import elearning.base.course.MyCoursePage;
import elearning.base.course.more.studyrecord.StudyRecordAction;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.WorkerTask;

/**
 * Syncs the study records of every course on the shelf: uploads the records made on this device,
 * then downloads the totals. A failure is told on the page.
 */
public class StudyRecordTask extends WorkerTask {

    private MyCoursePage page;

    public StudyRecordTask(MyCoursePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Resource eLearning = App.eLearning;
        // When logged out or when no shelf is loaded, it returns without syncing and without a
        // toast.
        if (App.isLogout() || eLearning == null) {
            return;
        }
        StudyRecordAction action = App.getStudyRecordAction();
        boolean success = true;
        for (Resource semester : eLearning.resources) {
            for (Resource course : semester.resources) {
                boolean uploaded = action.uploadRecords(page.customActivity, course.id);
                boolean downloaded = action.downloadRecords(page.customActivity, course.id);
                // Both calls run before their results are combined, so a course that fails does
                // not stop the remaining courses from syncing.
                success = success && uploaded && downloaded;
            }
        }
        if (!success) {
            // Posted to the main looper so the toast is shown from the UI thread, whichever thread
            // runs this task.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toast(page.customActivity, "学习记录同步失败，请稍后再试");
                }
            });
        }
    }
}
