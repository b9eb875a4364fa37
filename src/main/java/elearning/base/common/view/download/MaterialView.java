/*
 * Shows one downloadable file as a list row: title, size or progress text, progress bar, type icon
 * and label, and a hidden delete button. The constructor inflates the layout and binds the child
 * views, but nothing is sized or styled until refersh runs; it fetches the file length first when
 * it is unknown. clickAction picks one of four actions: the directory hook, stopping, opening, or
 * starting a download. A started download reports through DownloadUtil's indicator callback, which
 * forwards each DownloadIndicator to handler so the bar and text follow the download state. A long
 * click on a finished file reveals delete, and deleteHandler hides it again.
 */
package elearning.base.common.view.download;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.elearningmain.R;
import com.ssreader.lib.sdk.SSAPI;

import config.Resource;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.course.courseware.Branch;
import elearning.base.more.setting.SettingManager;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.GotoCommand;
import elearning.base.util.LogUtil;
import elearning.base.util.ToastUtil;
import elearning.base.util.download.DownloadIndicator;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadUtil;
import elearning.base.util.download.IDownloadIndicator;
import elearning.base.util.download.util.NetworkTips;
import elearning.util.download.util.OpenFileUtil;
import elearning.base.framework.ui.page.Page;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One list row for a downloadable file, laid out by common_download_view; information is a line
 * under the title (none when null).
 */
public class MaterialView extends RelativeLayout {
  private TextView titleTv;
  private TextView progressInfoTv;
  private ProgressBar pb;
  private LinearLayout delete;
  private String title;
  private TextView typeTv;
  private ImageView typeImageView;
  /**
   * The task this row shows; getProgress on it decides styling and click behaviour, and this view
   * itself writes totalSize and hasDownloadSize.
   */
  public DownloadTask downloadTask;
  public CustomActivity context;
  /**
   * Receives the DownloadIndicator messages posted by downloadFile's callback; being a no-argument
   * Handler, it runs them on the thread that built this view.
   */
  private Handler handler;
  /**
   * Key passed to DownloadUtil.getInstance in getUtil, so every row using this key shares one
   * download utility instance.
   */
  private static final String DOWNLOAD_KEY = "FILE_DOWNLOAD_KEY";
  
  public MaterialView(Page page, String title, String information, DownloadTask task) {
    super(page.customActivity);
    this.context = page.customActivity;
    this.title = title;
    downloadTask = task;
    LayoutInflater.from(context).inflate(R.layout.common_download_view, this);
    TextView informationTv = (TextView) findViewById(R.id.information);
    if (information == null) {
      informationTv.setVisibility(View.GONE);
    } else {
      informationTv.setText(information);
    }
    // Each message's obj must be a DownloadIndicator; the percentage comes from the task rather
    // than the indicator, and only FINISHED restyles the row as downloaded.
    handler = new Handler() {
      @Override
      public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        DownloadIndicator indicator = (DownloadIndicator)msg.obj;
        DownloadTask thisTask = indicator.task;
        int progress = thisTask.getProgress();
        switch (indicator.state) {
          case ADD_TO_QUEUE:
            progressInfoTv.setText("等待下载");
            break;
          case START:
            pb.setVisibility(View.VISIBLE);
            showProgressInfo(progress);
            break;
          case DOWNLOADING:
            pb.setProgress(progress);
            showProgressInfo(progress);
            break;
          case ERROR:
            pb.setVisibility(View.GONE);
            showProgressInfo(progress);
            ToastUtil.toast(getContext(), indicator.stateStr + " " + indicator.errorStr);
            break;
          case FINISHED:
            pb.setVisibility(View.GONE);
            showProgressInfo(progress);
            setStyle(true);
            break;
          case PAUSE:
            pb.setVisibility(View.GONE);
            showProgressInfo(progress);
            break;
        }
      }
    };
    // Called after handler exists so the views it binds are in place before any progress message
    // can be handled.
    bindview((TextView) findViewById(R.id.common_download_view_title), (TextView) findViewById(R.id.common_download_view_progressInfo),
        (ProgressBar) findViewById(R.id.common_download_view_progressBar), (LinearLayout) findViewById(R.id.common_download_view_delete),
        (TextView) findViewById(R.id.type), (ImageView) findViewById(R.id.type_image));
  }
  /**
   * Resets the row to a blank, hidden bar with max 100, so the 0–100 value from getProgress sets
   * the bar directly.
   */
  public void bindview(TextView titleTv, TextView progressInfoTv, ProgressBar pb, LinearLayout delete, TextView typeTv, ImageView typeImageView) {
    this.titleTv = titleTv;
    this.progressInfoTv = progressInfoTv;
    this.pb = pb;
    this.delete = delete;
    this.typeTv = typeTv;
    this.typeImageView = typeImageView;
    this.titleTv.setText(title);
    this.progressInfoTv.setText("");
    this.pb.setVisibility(View.GONE);
    this.pb.setMax(100);
    this.pb.setProgress(0);
  }
  
  /**
   * When the size is unknown but the file can be downloaded, shows a placeholder and asks
   * DownloadUtil for the length; the callback stores msg.what, an int, as totalSize and then
   * styles the row through init.
   */
  public void refersh() {
    if (downloadTask.totalSize <= 0 && downloadTask.canDownload) {
      progressInfoTv.setText("未知大小");
      getUtil().getFileLength(downloadTask.url, new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
          super.dispatchMessage(msg);
          downloadTask.totalSize = (long)msg.what;
          init();
        }
      }, getContext());
    } else {
      init();
    }
  }
  
  protected DownloadUtil getUtil() {
    return DownloadUtil.getInstance(DOWNLOAD_KEY);
  }
  
  /**
   * Three outcomes: non-downloadable tasks get the special view, sized tasks are styled by
   * progress, and a downloadable task whose size is still 0 or less is left unchanged.
   */
  private void init() {
    if (!downloadTask.canDownload) {
      initSpecialView();
    } else if (downloadTask.totalSize > 0) {
      final int progress = downloadTask.getProgress();
      if (progress == 100) {
        setStyle(true);
      } else {
        titleTv.setTextColor(Color.parseColor("#a9b2bd"));
        setStyle(false);
      }
      showProgressInfo(progress);
    }
  }
  
  /**
   * Non-downloadable rows show the upper-cased task type as title, the getSpecialType label and
   * the PDF icon.
   */
  private void initSpecialView() {
    String type = downloadTask.type;
    if (!TextUtils.isEmpty(type)) {
      titleTv.setText(type.toUpperCase());
    }
    titleTv.setTextColor(Color.BLACK);
    typeTv.setText(getSpecialType());
    getBitmap(R.drawable.active_pdf);
  }

  /**
   * Label for non-downloadable rows; subclasses may override it.
   */
  protected String getSpecialType() {
    return "HTML";
  }
  /**
   * At 0 or 100 only the total size is shown; at 40, for example, it shows downloaded size "/"
   * total size.
   */
  private void showProgressInfo(int progress) {
    if (progress == 0 || progress == 100) {
      progressInfoTv.setText(downloadTask.getTotalSizeStr());
    } else {
      progressInfoTv.setText(downloadTask.getHasDownloadSizeStr() + "/" + downloadTask.getTotalSizeStr());
    }
  }
  
  /**
   * Case-insensitive substring test on the URL or, if present, the file name; for example a URL
   * ending "a.PDF?x" matches ".pdf".
   */
  private boolean judgeFileFormat(String type) {
    String name = downloadTask.fileName;
    return downloadTask.url.toLowerCase().contains(type) || (name != null && name.toLowerCase().contains(type));
  }
  
  private void setStyle(Boolean isDownload) {
    titleTv.setTextColor(isDownload ? Color.BLACK : Color.parseColor("#a9b2bd"));
    // The first matching extension wins, so a name containing both ".mp4" and ".pdf" gets the PDF
    // icon; anything unmatched also falls back to PDF.
    if (judgeFileFormat(".pdf")) {
      getBitmap(isDownload ? R.drawable.active_pdf : R.drawable.unactive_pdf);
    } else if (judgeFileFormat(".mp4")) {
      getBitmap(isDownload ? R.drawable.active_video : R.drawable.unactive_video);
    } else if (judgeFileFormat(".pdz")) {
      getBitmap(isDownload ? R.drawable.active_ebook : R.drawable.unactive_ebook);
    } else if (judgeFileFormat(".html")) {
      getBitmap(isDownload ? R.drawable.active_word : R.drawable.unactive_word);
    } else {
      getBitmap(isDownload ? R.drawable.active_pdf : R.drawable.unactive_pdf);
    }
    
    // Fills the label only while it is visible and still empty, so a label set earlier, such as
    // the special type, is kept.
    if (typeTv.getVisibility() == View.VISIBLE && TextUtils.isEmpty(typeTv.getText())) {
      setType();
    }
  }
  
  /**
   * ".html" has no branch here and falls through to the task's own type, if any.
   */
  private void setType() {
    if (judgeFileFormat(".pdf")) {
      typeTv.setText("PDF");
    } else if (judgeFileFormat(".mp4")) {
      typeTv.setText("VIDEO");
    } else if (judgeFileFormat(".pdz")) {
      typeTv.setText("EBOOK");
    } else {
      String type = downloadTask.type;
      if (!TextUtils.isEmpty(type)) {
        typeTv.setText(type.toUpperCase());
      }
    }
    String fileName = downloadTask.fileName;
    // For one specific application package the file name replaces whatever label was chosen above.
    if ("edu.zalteno.zsdx".equalsIgnoreCase(context.getPackageName()) && !TextUtils.isEmpty(fileName)) {
      typeTv.setText(fileName);
    }
  }

  /**
   * Decodes the drawable resource anew on every call and shows it in the type icon.
   */
  public void getBitmap(int i) {
    Bitmap bmp = BitmapFactory.decodeResource(getResources(), i);
    typeImageView.setImageBitmap(bmp);
  }

  /**
   * Checks run in priority order, so a running download is stopped before any open or restart is
   * considered, and a non-downloadable, unfinished task does nothing.
   */
  public void clickAction() {
    LogUtil.i("MaterialView", "onAction");
    if (delete.getVisibility() == View.VISIBLE) {
      delete.setVisibility(View.GONE);
    }
    
    if (isDir(downloadTask)) {
      dealDir();
    } else if (getUtil().isDownloading(downloadTask)) {
      stopDownload();
    } else if (downloadTask.getProgress() == 100) {
      // isSysOpen hands the local file to OpenFileUtil; otherwise open picks the in-app viewer.
      if (downloadTask.isSysOpen) {
        OpenFileUtil.openFile(context, downloadTask.filePath);
      } else {
        open();
      }
    } else if (downloadTask.canDownload) {
      download();
    }
  }
  
  /**
   * Hook for subclasses whose isDir returns true.
   */
  protected  void dealDir() {
  }

  protected boolean isDir(DownloadTask downloadTask) {
    return false;
  }

  /**
   * what 0 follows a deletion: zeroing hasDownloadSize lowers getProgress so init restyles the row
   * as not downloaded; what 1 is the automatic hide.
   */
  Handler deleteHandler = new Handler() {
    @Override
    public void dispatchMessage(Message msg) {
      super.dispatchMessage(msg);
      switch (msg.what) {
        case 0:
          delete.setVisibility(View.GONE);
          downloadTask.hasDownloadSize = 0;
          init();
          break;
        case 1:
          delete.setVisibility(View.GONE);
          break;
      }
    }
  };

  public void longClickAction() {
    if (downloadTask.getProgress() == 100) {
      delete.setVisibility(View.VISIBLE);
      // The delete button hides itself after 10 seconds.
      deleteHandler.sendEmptyMessageDelayed(1, 10 *1000);
    }
    // The listener is attached on every long click, but it only deletes and restyles when the file
    // exists.
    delete.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        File file = new File(downloadTask.filePath);
        if (file.exists()) {
          file.delete();
          deleteHandler.sendEmptyMessage(0);
        }
      }
    });
  }
  
  /**
   * No network shows a toast; mobile data with the Wi-Fi-only setting asks first and downloads
   * only on confirm; other mobile use shows a notice then downloads; otherwise it downloads
   * directly.
   */
  public void download() {
    if (!NetworkReceiver.isNetworkAvailable()) {
      ToastUtil.toast(context, "网络状态异常，请稍后尝试！");
    } else {
      if (NetworkReceiver.isMobile()) {
        if (SettingManager.getIntance(context).isDownloadFileOnlyWifi()) {
          NetworkTips.showMobileDialog(context, new DialogListener() {
            @Override
            public void positive(Dialog dialog) {
              downloadFile();
            }
            
            @Override
            public void cancel(Dialog dialog) {
            }
          });
          // Returning here keeps the download from starting before the dialog is answered.
          return;
        } else {
          NetworkTips.showMobileToast(context);
        }
      }
      
      downloadFile();
    }
  }

  protected void downloadFile() {
    // Each progress callback is wrapped in a Message and posted to handler, so view updates run on
    // handler's thread.
    getUtil().downloadFile(downloadTask, new IDownloadIndicator() {
      public void onProgressChanged(DownloadIndicator downloadIndicator) {
        Message msg = new Message();
        msg.obj = downloadIndicator;
        handler.sendMessage(msg);
      }
    });
  }
  
  public void stopDownload() {
    getUtil().stopDownload(downloadTask);
  }

  /**
   * ".pdz" URLs open the local file through SSAPI; others build a one-resource Branch pointing at
   * the local path and open it with GotoCommand; any exception is printed and swallowed.
   */
  public void open() {
    try {
      String url = downloadTask.url;
      if (url.toLowerCase().contains(".pdz")) {
        Uri uri = Uri.fromFile(new File(downloadTask.filePath));
        SSAPI.ssOpenBook(context, uri);
      } else {
        Branch branch = new Branch();
        branch.resourceType = "Content";
        // If getBranchId returns null, string concatenation makes the id "Activity_null".
        branch.id = "Activity_" + getBranchId();
        branch.content = downloadTask.filePath;
        branch.title =  title;
        branch.courseWareType = "url_1";
        Resource childRes = new Resource();
        childRes.id = branch.id;
        childRes.content = branch.content;
        childRes.resourceType = "Content";
        childRes.title = branch.title;
        branch.resources = new Resource[]{childRes};

        GotoCommand.openActivity(getContext(), branch, true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * The greedy pattern keeps everything before the last dot, so "lesson.1.pdf" gives "lesson.1"; a
   * name without a dot gives null.
   */
  private String getBranchId() {
    if (downloadTask.fileName == null) {
      return null;
    }
    Pattern pattern = Pattern.compile(".+(?=\\.)");
    Matcher matcher = pattern.matcher(downloadTask.fileName);
    if (matcher.find()) {
      return matcher.group(0);
    }
    return null;
  }
}
