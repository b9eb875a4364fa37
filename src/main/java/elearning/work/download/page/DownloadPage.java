/*
 * Lists course materials as a browsable tree of folders and files on top of the base download
 * page. A folder row posts its id through mHander, and refreshData makes that id current, pushes
 * it on mCourseIdList and reloads. The back method pops the stack and reloads the parent folder
 * computed by splitString, leaving the page once the stack is empty. Items without a URL are
 * marked as not downloadable, which MaterialView treats as a folder.
 */
package elearning.work.download.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import elearning.base.common.view.download.MaterialView;
import elearning.base.course.matetial.CourseDataUpdateItemManager;
import elearning.base.course.matetial.CourseDownloadMaterial;
import elearning.base.course.matetial.CourseDownloadMaterialPage;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.util.download.DownloadTask;
import elearning.work.download.manager.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadPage extends CourseDownloadMaterialPage {

    private String curCourseId;
    /**
     * Stack of opened folder ids, newest last; each id is a slash-separated path.
     */
    private List<String> mCourseIdList = new ArrayList<String>();
    private Handler mHander = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 comes from MaterialView.dealDir and carries the tapped folder's
                    // task id.
                    refreshData((String) msg.obj);
                    break;

                default:
                    break;
            }
        };
    };

    public DownloadPage(CustomActivity activity) {
        super(activity);
    }

    @Override
    public void receiveFocus() {
        getCourseUpdateItems();
    }

    @Override
    public boolean onBackKeyDown() {
        back();
        return true;
    }

    @Override
    public boolean onLeftElementPressed() {
        back();
        return true;
    }
    @Override
    protected CourseDataUpdateItemManager newDownLoadManager() {
        return new DownloadManager();
    }

    @Override
    protected String getCurrentCourseId() {
        return curCourseId;
    }

    @Override
    protected MaterialView getItemView(CourseDownloadMaterial item,
            DownloadTask s) {
        return new elearning.work.download.view.MaterialView(this, item.name, s, mHander);
    }

    @Override
    protected void initTask(CourseDownloadMaterial item, DownloadTask task) {
        super.initTask(item, task);
        task.id = item.id;
        // No URL marks a folder: canDownload false makes MaterialView.isDir true, so tapping the
        // row opens it instead of downloading.
        if(TextUtils.isEmpty(item.url)) {
            task.canDownload = false;
        }
    }

    private void refreshData(String courseId) {
        curCourseId = courseId;
        mCourseIdList.add(curCourseId);

        getCourseUpdateItems();
    }

    private void back() {
        String courseId;
        int size = mCourseIdList.size();
        if (size == 0) {
            courseId = null;
        } else {
            // The popped id is the folder being left; its parent, not the id itself, becomes
            // current.
            courseId = mCourseIdList.remove(size - 1);
        }
        if (!TextUtils.isEmpty(courseId)) {
            curCourseId = splitString(courseId);
            getCourseUpdateItems();
        } else {
            customActivity.goBackPage();
        }
    }

    /**
     * Drops the last path segment: "a/b/c" gives "a/b/", "a/b" gives null because two segments
     * count as top level, and "a" gives "a/". Split ignores trailing empty parts, so "a/b/" also
     * gives null.
     */
    private String splitString(String currCourseId) {
        String preCourseId = null;

        String[] id = currCourseId.split("/");
        if (id.length == 2) {
            preCourseId = null;
        } else {
            preCourseId = id[0] + "/";
            for (int i = 1; i < id.length - 1; i++) {
                preCourseId = preCourseId + id[i] + "/";
            }
        }

        return preCourseId;
    }

    @Override
    protected void showErrorDialog(String errMsg) {
        customActivity.showDlgWithCallback(errMsg, this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                back();
            }
        });
    }
}
