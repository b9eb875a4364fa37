/*
 * Shows the chapter tree for one analysis category of the current course and handles bulk
 * downloading of its coursewares. Trees are cached in the static treeViewMap under the key
 * "courseId_category", so returning to a category reuses its tree and its download tasks. The
 * helpers isDownloading, stopDownload and removeCache work on all cached trees of one course, or
 * on every tree when courseId is null. The title-bar right button runs a lazily built
 * AsynCallback. It checks the tree state off the UI, then offers to download everything or to
 * pause the running tasks.
 */
package elearning.base.course.courseware.page;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obrario.elearningmain.R;

import config.Course;
import config.Resource;

import elearning.base.common.App;
import elearning.base.common.view.treeview.toc.TocTreeView;
import elearning.base.common.view.treeview.toc.TocTreeViewAdapter;
import elearning.base.course.courseware.Branch;
import elearning.base.course.courseware.BranchManagerAnalysis;
import elearning.base.course.more.studyrecord.manager.URecordManager;
import elearning.base.framework.common.db.patch.DZKDPatchManager;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.setting.SettingManager;
import elearning.base.util.ToastUtil;
import elearning.base.util.asyn.AsynCallback;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.base.util.download.FileUtil;
import elearning.base.util.download.LocalFileArchiver;
import elearning.base.util.download.util.NetworkTips;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 课程知识点学习
 *
 */
public class CourseStudyAnalysisPage extends Page{
	public static String TITLE_TEXT = "课程学习子菜单";
    protected LinearLayout container;
    /**
     * Static, so the trees and their downloads outlive any one page instance, until removeCache
     * drops them.
     */
    public static HashMap<String, TocTreeView> treeViewMap = new HashMap<String, TocTreeView>();
    protected TocTreeView currentTreeView = null;

    private Resource currentAnalysis = null;

    public CourseStudyAnalysisPage(CustomActivity ca) {
        super(ca);
        LayoutInflater.from(customActivity).inflate(R.layout.course_study_analysis, this);
        container = (LinearLayout)findViewById(R.id.course_study_analysis_container);
    }

    /**
     * The match uses courseId plus "_", so "12" matches "12_kcjs" but not "123_kcjs". It returns
     * true as soon as one matching tree has a task count that is not zero.
     */
    public boolean isDownloading(String courseId) {
        Collection<String> keys = treeViewMap.keySet();
        for(String key : keys) {
            if(courseId==null || key.startsWith(courseId+"_")) {
                TocTreeView tree = treeViewMap.get(key);
                if(tree.getDownloadTaskCount()!=0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stopDownload(String courseId){
        Collection<String> keys = treeViewMap.keySet();
        for(String key : keys) {
            if(courseId==null || key.startsWith(courseId+"_")) {
                TocTreeView tree = treeViewMap.get(key);
                tree.stopDownloadAll();
            }
        }
    }

    /**
     * Uses the key-set iterator so that removal also deletes the map entry, after the tree's
     * course cache path has been destroyed.
     */
    public void removeCache(String courseId) {
        Collection<String> keys = treeViewMap.keySet();
        Iterator<String> iter = keys.iterator();
        while(iter.hasNext()) {
            String key = iter.next();
            if(courseId==null || key.startsWith(courseId+"_")) {
                TocTreeView tree = treeViewMap.get(key);
                LocalFileArchiver.destory(tree.course.getCachePath());
                iter.remove();
            }
        }
    }

    @Override
    public void receiveFocus() {
        // Does nothing when no analysis is selected.
        if (App.currentaAnalysis != null) {
            // When the same analysis is shown again, the study record is saved and reset instead
            // of rebuilding the view.
            if (currentAnalysis == App.currentaAnalysis) {
                if(App.getStudyRecordAction()!=null){
                    App.getStudyRecordAction().saveRecord(customActivity);
                    URecordManager.resetRecord(false);
                }
            } else {
                Course course = App.currentCourse;
                String courseId = course.id;
                currentAnalysis = App.currentaAnalysis;
                // The Category parameter picks the tree for this course. If it is missing, the key
                // ends in "_null".
                String category = currentAnalysis.getParam("Category");
                // An empty or null analysis title falls back to TITLE_TEXT.
                if(currentAnalysis.title != null && !currentAnalysis.title.equals("")){
                    titleBarStyle = new TitleBarStyle(currentAnalysis.title);
                }else{
                    titleBarStyle = new TitleBarStyle(TITLE_TEXT);
                }
                container.removeAllViews();
                String key = courseId+"_"+category;
                currentTreeView = treeViewMap.get(key);
                if(currentTreeView==null) {
                    final TocTreeView treeView = new TocTreeView(this, key, course);
                    Branch[] branchs = null;
                    // For DZKD schools, the branches are built with that course's patches from
                    // DZKDPatchManager. Other schools use a manager with no patches.
                    if(App.schoolType == App.SchoolType.DZKD) {
                        DZKDPatchManager manager = DZKDPatchManager.getInstance(customActivity);
                        BranchManagerAnalysis branchManager = new BranchManagerAnalysis(manager.getPatchsByCourseId(courseId));
                        branchs = branchManager.initBranchs(currentAnalysis);
                    }else {
                        BranchManagerAnalysis branchManager = new BranchManagerAnalysis();
                        branchs = branchManager.initBranchs(currentAnalysis);
                    }
                    treeView.setAdapter(new TocTreeViewAdapter(treeView, branchs));
                    treeViewMap.put(key, treeView);
                    currentTreeView = treeView;
                }
                container.addView(currentTreeView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                currentTreeView.updateTitleBar();
            }
            // Runs in both branches. currentTreeView is set whenever currentAnalysis is, so it is
            // never null here.
            currentTreeView.refreshData();
        }
    }

    /**
     * Built on the first press and then reused. Its task name uses the key of the tree current at
     * that first press, but doThread reads currentTreeView on every run.
     */
    private AsynCallback downloadAllCallback = null;
    @Override
    public boolean onRightElementPressed() {
        if (!NetworkReceiver.isNetworkAvailable()) {
            ToastUtil.toast(customActivity, "网络状态异常，请稍后尝试！");
        } else {
            if (currentTreeView != null) {
                if (downloadAllCallback == null) {
                    // The Handler is tied to the thread that pressed the button. doUI receives the
                    // codes that doThread sends with sendMessage.
                    downloadAllCallback = new AsynCallback(currentTreeView.key + "_getAllBranchDownloadSize", new Handler()) {
                        private static final int DIALOG_DOWLOAD_ALL = 11;
                        private static final int DIALOG_CANCEL_DOWNLOAD = 12;
                        private static final int UPDATE_TITLEBAR = 13;

                        @Override
                        public void doUI(int what, final Object obj, Bundle bundle) {
                            switch (what) {
                                case DIALOG_DOWLOAD_ALL:
                                    // On mobile data with the Wi-Fi-only setting on, the size
                                    // dialog appears only after the mobile-network dialog is
                                    // confirmed. Cancelling that dialog does nothing.
                                    if (NetworkReceiver.isMobile()) {
                                        if (SettingManager.getIntance(customActivity).isDownloadFileOnlyWifi()) {
                                            NetworkTips.showMobileDialog(customActivity, new DialogListener() {
                                                @Override
                                                public void positive(Dialog dialog) {
                                                    showDownloadAllDialog((Long)obj);
                                                }

                                                @Override
                                                public void cancel(Dialog dialog) {

                                                }
                                            });
                                            break;
                                        }
                                    }
                                    showDownloadAllDialog((Long)obj);
                                    break;
                                case DIALOG_CANCEL_DOWNLOAD:
                                    // A count of 0 means nothing is left to pause, so only the
                                    // title bar is refreshed.
                                    int count = (Integer)obj;
                                    if(count==0){
                                        sendMessage(UPDATE_TITLEBAR);
                                        break;
                                    }
                                    showCancelDownloadDialog(count);
                                    break;
                                case UPDATE_TITLEBAR:
                                    currentTreeView.updateTitleBar();
                                    break;
                            }
                        }

                        @Override
                        public void doThread() {
                            // State 2 leads to counting tasks and offering to pause them. State 1
                            // refreshes the title bar, computes the total size, asks about
                            // downloading, and refreshes again. Any other state sends nothing.
                            if (2 == currentTreeView.getState()) {
                                int c = currentTreeView.getDownloadTaskCount();
                                sendMessage(DIALOG_CANCEL_DOWNLOAD, c);
                            } else if (1 == currentTreeView.getState()) {
                                sendMessage(UPDATE_TITLEBAR);
                                long size = currentTreeView.getAllBranchDownloadSize();
                                sendMessage(DIALOG_DOWLOAD_ALL, size);
                                sendMessage(UPDATE_TITLEBAR);
                            }
                        }
                    };
                }
            }
            // With no tree yet, nothing runs. The method still returns true, as it does when the
            // network is down.
            if (downloadAllCallback != null) {
                downloadAllCallback.run();
            }
        }
        return true;
    }

    private void showDownloadAllDialog(long size) {
        // FileUtil.formatSize turns the byte total into readable text for the prompt.
        String dialogTxt = "是否下载本页全部课件？\n共计" + FileUtil.formatSize(size);
        DialogUtil dialogUtil = new DialogUtil(customActivity);
        dialogUtil.setMessage(dialogTxt);
        dialogUtil.setPositiveButton("下载");
        dialogUtil.setCancelButton("取消");
        dialogUtil.setDialogListener(new DialogListener() {
            @Override
            public void positive(Dialog dialog) {
                dialog.cancel();
                // On mobile data with Wi-Fi-only off, a toast warns about mobile traffic, but the
                // download still starts.
                if (NetworkReceiver.isMobile()) {
                    if (!SettingManager.getIntance(customActivity).isDownloadFileOnlyWifi()) {
                        NetworkTips.showMobileToast(customActivity);
                    }
                }
                currentTreeView.downloadAll();
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }
        });
        dialogUtil.showDialog();
    }

    private void showCancelDownloadDialog(int count){
        String dialogTxt = "当前页面有"+count+"条下载任务，是否暂停？";
        DialogUtil dialogUtil = new DialogUtil(customActivity);
        dialogUtil.setMessage(dialogTxt);
        dialogUtil.setPositiveButton("暂停");
        dialogUtil.setCancelButton("取消");
        dialogUtil.setDialogListener(new DialogListener() {
            @Override
            public void positive(Dialog dialog) {
                dialog.cancel();
                // Pauses every task of the current tree, not only the ones counted when the dialog
                // opened.
                currentTreeView.stopDownloadAll();
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }
        });
        dialogUtil.showDialog();
    }
}
