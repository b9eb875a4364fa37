/*
 * Lists downloadable materials. On first focus a worker fetches the list through MaterialManager
 * with getParams, stores it in materials and posts 0. The handler then rebuilds the container with
 * one MaterialView per item, or shows a go-back tips dialog when the list is null or empty. Each
 * row's DownloadTask comes from DownloadTaskManager for the item's url and a local path under
 * MATERIAL_PATH. MaterialView carries out tap and long-tap actions. getParams is protected and can
 * be overridden to change the request.
 */
package elearning.base.more.push.material;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import config.ResourceFactory;

import elearning.base.common.view.download.MaterialView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.helper.Material;
import elearning.base.more.helper.MaterialManager;
import elearning.base.util.ListUtil;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadTaskManager;
import elearning.base.util.download.LocalFileArchiver;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.List;

/**
 * 资料下载: the review files the helper server offers, one download row each (tap: download, stop
 * or open; long tap: delete). Files are kept under the app's folder in "material", laid out as on
 * the server.
 */
public class DownloadMaterialPage extends Page {

    private static final String MATERIAL_PATH = ResourceFactory.BASE_PATH_ON_SDCARD + "/material";

    private LinearLayout container;
    private List<Material> materials;

    /**
     * 0: the list is loaded (null when loading failed).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared first so a repeated message does not add the rows twice.
            container.removeAllViews();
            if (ListUtil.isEmpty(materials)) {
                // The text depends on the network: 暂无资料 when it is up, so the server simply
                // offered nothing.
                customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "暂无资料"
                        : "网络状态异常，请稍后尝试！", DownloadMaterialPage.this);
                return;
            }
            for (Material material : materials) {
                container.addView(newItemView(material));
            }
        }
    };

    public DownloadMaterialPage(CustomActivity customActivity) {
        super(customActivity);
        title = "资料下载";
        titleBarStyle = new TitleBarStyle(title);
        ScrollView scrollView = new ScrollView(customActivity);
        container = new LinearLayout(customActivity);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The request: no category, so every file.
     */
    protected Bundle getParams() {
        return new Bundle();
    }

    private View newItemView(Material material) {
        // The local path is derived from the url under MATERIAL_PATH, so a file keeps the server's
        // layout in the local folder.
        DownloadTask task = DownloadTaskManager.getInstance(customActivity).init(material.url,
                LocalFileArchiver.getLocalPath(MATERIAL_PATH, material.url));
        // The listed size becomes the task's expected total before the view reads the task.
        task.totalSize = material.size;
        final MaterialView view = new MaterialView(this, material.title, null, task);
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
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        // Draws the row from its task's current state once, before it is shown.
        view.refersh();
        return view;
    }

    /**
     * Loads the list when none is shown.
     */
    @Override
    public void receiveFocus() {
        // Rows already shown mean the list was loaded, so refocusing fetches nothing; after a
        // failed load the container is empty and the next focus tries again.
        if (container.getChildCount() > 0) {
            return;
        }
        ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
            @Override
            public void run() {
                showLoadingView(null);
                materials = new MaterialManager(customActivity).getDataFromServer(getParams());
                handler.sendEmptyMessage(0);
                hideLoadingView();
            }
        });
    }
}
