/*
 * Download list row for DownloadPage that treats entries without a downloadable URL as folders and
 * sends every download through EncodeUtil.
 */
package elearning.work.download.view;

import android.os.Handler;
import android.os.Message;

import elearning.base.framework.ui.page.Page;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadUtil;
import elearning.work.download.util.EncodeUtil;

public class MaterialView extends elearning.base.common.view.download.MaterialView {

    private Handler mHandler;

    public MaterialView(Page page, String name, DownloadTask s, Handler handler) {
        super(page, name, null, s);
        mHandler = handler;
    }

    @Override
    protected String getSpecialType() {
        return "资料集";
    }

    @Override
    protected void dealDir() {
        // Opening a folder is handed back to the page: message what 0 with the task id reaches
        // DownloadPage's handler, which pushes that id and reloads the list.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = downloadTask.id;
        mHandler.sendMessage(msg);
    }

    @Override
    protected boolean isDir(DownloadTask task) {
        return !task.canDownload;
    }

    @Override
    protected DownloadUtil getUtil() {
        DownloadUtil util = super.getUtil();
        util.setEncode(new EncodeUtil());
        return util;
    }
}
