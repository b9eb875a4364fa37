package elearning.qsxt.train.ui.course.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.more.setting.SettingManager;
import elearning.base.util.ToastUtil;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.download.DownloadIndicator;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadUtil;
import elearning.base.util.download.IDownloadIndicator;
import elearning.base.util.download.model.DownloadMessage;
import elearning.base.util.download.util.NetworkTips;

/**
 * One video of a catalogue as a list row (hls_download_view): its title indented by its level, the
 * download state and progress. A tap stops a running download, opens a downloaded video, or else
 * downloads it. Subclasses say how a video opens and how far a level is indented.
 */
public abstract class HlsDownloadMaterialView extends RelativeLayout {

    private static final String DOWNLOAD_KEY = "VIDEO_DOWNLOAD_KEY";

    protected Context context;
    protected DownloadTask downloadTask;
    protected String title;
    protected TextView titleTv;
    private TextView stateTv;
    private TextView progressInfoTv;
    private ProgressBar pb;

    /**
     * Shows each DownloadMessage (msg.obj) that the download sends, on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DownloadMessage message = (DownloadMessage) msg.obj;
            switch (message.state) {
                case START:
                case DOWNLOADING:
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(message.progress);
                    break;
                case ERROR:
                    pb.setVisibility(View.GONE);
                    ToastUtil.toast(context, message.text);
                    break;
                default:
                    pb.setVisibility(View.GONE);
                    break;
            }
            stateTv.setText(message.state == DownloadIndicator.State.FINISHED ? "已下载" : message.text.trim());
            showProgressInfo(message.progress);
        }
    };

    public HlsDownloadMaterialView(Activity activity, String title, DownloadTask downloadTask, int level) {
        super(activity);
        this.context = activity;
        this.title = title;
        this.downloadTask = downloadTask;
        LayoutInflater.from(activity).inflate(R.layout.hls_download_view, this);
        titleTv = (TextView) findViewById(R.id.hls_download_view_title);
        stateTv = (TextView) findViewById(R.id.hls_download_state);
        progressInfoTv = (TextView) findViewById(R.id.hls_download_view_progressInfo);
        pb = (ProgressBar) findViewById(R.id.hls_download_view_progressBar);
        titleTv.setText(title);
        pb.setMax(100);
        int padding = getResources().getDimensionPixelSize(R.dimen.video_item_padding);
        titleTv.setPadding(getLeftPadding(level, padding), 0, 0, 0);
        int progress = downloadTask.getProgress();
        stateTv.setText(progress == 100 ? "已下载" : "未下载");
        showProgressInfo(progress);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAction();
            }
        });
    }

    /**
     * Every row shares one DownloadUtil, which fetches one video at a time.
     */
    protected DownloadUtil getUtil() {
        return DownloadUtil.getInstance(DOWNLOAD_KEY);
    }

    /**
     * Shows the row as waiting, before the download itself is queued.
     */
    protected void addTask() {
        stateTv.setText("等待下载");
    }

    /**
     * Downloads downloadTask.url into downloadTask.filePath; the row follows the progress.
     */
    protected void downloadFile() {
        getUtil().downloadFile(downloadTask, new IDownloadIndicator() {
            @Override
            public void onProgressChanged(DownloadIndicator downloadIndicator) {
                Message msg = new Message();
                msg.obj = new DownloadMessage(downloadIndicator.state, downloadIndicator.task.getProgress(),
                        downloadIndicator.stateStr + ' ' + downloadIndicator.errorStr);
                handler.sendMessage(msg);
            }
        });
    }

    /** Plays the downloaded video. */
    public abstract void open();

    /** The title's indent for a node of the level, given the indent step. */
    protected abstract int getLeftPadding(int level, int padding);

    private void clickAction() {
        if (getUtil().isDownloading(downloadTask)) {
            getUtil().stopDownload(downloadTask);
        } else if (downloadTask.getProgress() == 100) {
            open();
        } else if (!NetworkReceiver.isNetworkAvailable()) {
            ToastUtil.toast(context, "网络状态异常，请稍后尝试！");
        } else if (NetworkReceiver.isMobile() && SettingManager.getIntance(context).isDownloadFileOnlyWifi()) {
            // Over mobile data with Wi-Fi-only downloads set, the user must agree first.
            NetworkTips.showMobileDialog(context, new DialogListener() {
                @Override
                public void positive(Dialog dialog) {
                    downloadFile();
                }

                @Override
                public void cancel(Dialog dialog) {
                }
            });
        } else {
            if (NetworkReceiver.isMobile()) {
                NetworkTips.showMobileToast(context);
            }
            downloadFile();
        }
    }

    // At 0 or 100 percent only the total size, otherwise "downloaded/total".
    private void showProgressInfo(int progress) {
        if (progress == 0 || progress == 100) {
            progressInfoTv.setText(downloadTask.totalSize > 0 ? downloadTask.getTotalSizeStr() : "");
        } else {
            progressInfoTv.setText(downloadTask.getHasDownloadSizeStr() + "/" + downloadTask.getTotalSizeStr());
        }
    }
}
