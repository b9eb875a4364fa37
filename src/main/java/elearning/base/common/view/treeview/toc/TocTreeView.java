package elearning.base.common.view.treeview.toc;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import config.Course;

import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.setting.SettingManager;
import elearning.base.util.ToastUtil;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.download.DownloadUtil;
import elearning.base.util.download.util.NetworkTips;

/**
 * The lesson tree of one courseware category of a course (key = courseId_category). A tap opens or
 * closes a chapter; on a lesson it stops its download, opens it when it is on the device, or
 * downloads it. The page's title button downloads or pauses the whole tree (getState).
 */
public class TocTreeView extends ListView {

    public String key;
    public Course course;
    private Page page;
    private TocTreeViewAdapter adapter;

    public TocTreeView(Page page, String key, Course course) {
        super(page.customActivity);
        this.page = page;
        this.key = key;
        this.course = course;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onItemClick(position);
            }
        });
    }

    public void setAdapter(TocTreeViewAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    // The tree's downloads run one after another in its own DownloadUtil.
    DownloadUtil getUtil() {
        return DownloadUtil.getInstance(key);
    }

    /**
     * 2 while a lesson is downloading, 1 while a lesson is still to download, else 0.
     */
    public int getState() {
        if (getDownloadTaskCount() > 0) {
            return 2;
        }
        for (TocTreeViewAdapter.Node lesson : adapter.getLessons()) {
            if (!lesson.isDownloaded()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The lessons queued or downloading.
     */
    public int getDownloadTaskCount() {
        int count = 0;
        for (TocTreeViewAdapter.Node lesson : adapter.getLessons()) {
            if (lesson.isDownloading()) {
                count++;
            }
        }
        return count;
    }

    public void stopDownloadAll() {
        for (TocTreeViewAdapter.Node lesson : adapter.getLessons()) {
            lesson.stop();
        }
    }

    /**
     * Bytes still to download for every lesson; sizes not known yet are asked from the server, so
     * it blocks (call it on a worker thread).
     */
    public long getAllBranchDownloadSize() {
        long size = 0;
        for (TocTreeViewAdapter.Node lesson : adapter.getLessons()) {
            size += lesson.getRestSize();
        }
        return size;
    }

    /**
     * Downloads every lesson not on the device yet (the caller has asked about the network).
     */
    public void downloadAll() {
        for (TocTreeViewAdapter.Node lesson : adapter.getLessons()) {
            if (!lesson.isDownloaded() && !lesson.isDownloading()) {
                lesson.download();
            }
        }
        updateTitleBar();
    }

    /**
     * Rereads what is on the device (files may have been deleted meanwhile).
     */
    public void refreshData() {
        adapter.refresh();
    }

    /**
     * Gives the page's title bar the button for the state: download all (1), pause all (2) or none.
     */
    public void updateTitleBar() {
        String title = page.titleBarStyle.centerElementBody;
        switch (getState()) {
            case 1:
                page.titleBarStyle = new TitleBarStyle(title, 7, "全部下载");
                break;
            case 2:
                page.titleBarStyle = new TitleBarStyle(title, 7, "全部暂停");
                break;
            default:
                page.titleBarStyle = new TitleBarStyle(title);
                break;
        }
        page.updateTitleBar();
    }

    /**
     * Downloads one lesson after the same checks as a download row: a network, and on mobile data
     * the user's consent when only Wi-Fi may be used (else a warning).
     */
    void download(final TocTreeViewAdapter.Node lesson) {
        if (!NetworkReceiver.isNetworkAvailable()) {
            ToastUtil.toast(getContext(), "网络状态异常，请稍后尝试！");
            return;
        }
        if (NetworkReceiver.isMobile()) {
            if (SettingManager.getIntance(getContext()).isDownloadFileOnlyWifi()) {
                NetworkTips.showMobileDialog(getContext(), new DialogListener() {
                    @Override
                    public void positive(Dialog dialog) {
                        lesson.download();
                        updateTitleBar();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                    }
                });
                return;
            }
            NetworkTips.showMobileToast(getContext());
        }
        lesson.download();
        updateTitleBar();
    }
}
