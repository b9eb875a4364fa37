/*
 * One row of the online catalogue, built on an HLS download view. Tapping download does not start
 * a transfer directly. downloadFile registers the task and asks the IRefreshListener for a new
 * address, and refreshUrl then stores an address and runs the parent's download. open passes the
 * task's local file path to the course player as a branch with one resource, and refreshStudyTime
 * shows study and video time under the title.
 */
package elearning.course.online.view;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import config.Resource;

import edu.zalteno.jldx.R;

import elearning.base.course.courseware.Branch;
import elearning.base.util.DateUtil;
import elearning.base.util.GotoCommand;
import elearning.base.util.download.DownloadIndicator;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadUtil;
import elearning.base.util.download.IDownloadIndicator;
import elearning.base.util.download.model.DownloadMessage;
import elearning.base.util.download.util.IEncode;
import elearning.course.online.listener.IRefreshListener;
import elearning.course.online.model.CourseCatalogue;
import elearning.qsxt.train.ui.course.video.view.HlsDownloadMaterialView;

/**
 * 在线课程目录
 *
 */
public class OnlineView extends HlsDownloadMaterialView {
	/**
	 * 数据结构
	 */
	private CourseCatalogue mCatalogue;
	/**
	 * 等级
	 */
	private int level;
	/**
	 * 学习时间
	 */
	private TextView studyTime;
	/**
	 * 刷新监听器
	 */
	private IRefreshListener listener;
	/**
	 * 在线课程目录的构造方法
	 * @param activity 活动
	 * @param downloadTask  下载任务
	 * @param courseCatalogue 课程目录
	 * @param listener  刷新监听器
	 */
	public OnlineView(Activity activity, DownloadTask downloadTask, CourseCatalogue courseCatalogue, IRefreshListener listener) {
		// The delegating constructor runs first, so titleTv and the inflated views exist before
		// the icon is set and video_record is looked up.
		this(activity, courseCatalogue.getNodeName(), downloadTask, courseCatalogue.getLevel());
		this.mCatalogue = courseCatalogue;
		this.listener = listener;
		titleTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_video, 0, 0, 0);
		titleTv.setCompoundDrawablePadding(8);
		studyTime = (TextView)findViewById(R.id.video_record);
	}

	/**
	 * Used alone, this constructor leaves mCatalogue and listener unset, and downloadFile needs
	 * both.
	 */
	public OnlineView(Activity activity, String title, DownloadTask downloadTask, int level) {
		super(activity, title, downloadTask, level);
		this.level = level;
	}

	/**
	 * 更新学习时间
	 * @param studyDuration  学习的时长
	 * @param videoDuration 视频时长
	 */
	public void refreshStudyTime(long studyDuration, long videoDuration) {
		// The label joins only the positive parts: study time, two spaces, then video length. If
		// both values are 0, the label is hidden. Each duration is formatted by a different
		// DateUtil helper.
		StringBuffer buffer = new StringBuffer();
		if(studyDuration > 0) {
			String recordSTime = String.format(context.getString(R.string.record_study_time), DateUtil.longToTimeSpan(studyDuration));
			buffer.append(recordSTime).append("  ");
		}
		
		if(videoDuration > 0) {
			String durationStr = String.format(context.getString(R.string.record_study_time_default), DateUtil.longToTimeSpanInSec(videoDuration));
			buffer.append(durationStr);
		}
		
		if(buffer.length() > 0) {
			studyTime.setVisibility(View.VISIBLE);
			studyTime.setText(buffer);
		} else {
			studyTime.setVisibility(View.GONE);
		}
	}
	/**
	 * 刷新下载状态
	 */
	public void refreshDownloadState() {
		// A progress listener is attached only to a task that is already downloading. Each update
		// is posted to handler as a DownloadMessage holding the state, the progress, and the state
		// and error text joined by a space.
		if(getUtil().isDownloading(downloadTask)) {
			getUtil().addIDownloadIndicator(downloadTask.key, new IDownloadIndicator() {
				
				@Override
				public void onProgressChanged(DownloadIndicator downloadIndicator) {
					Message msg = new Message();
					DownloadMessage obj = new DownloadMessage(downloadIndicator.state,
							downloadIndicator.task.getProgress(), downloadIndicator.stateStr
							+ ' ' + downloadIndicator.errorStr);
					msg.obj = obj;
					handler.sendMessage(msg);
				}
			});
		}
	}
	/**
	 * 刷新播放地址
	 * @param playUrl  播放地址
	 */
	public void refreshUrl(String playUrl) {
		downloadTask.url = playUrl;
		// super.downloadFile is called directly to skip the override below, which would request a
		// new address again.
		super.downloadFile();
	}
	/**
	 * 重写父类下载文件
	 */
	@Override
	protected void downloadFile() {
		addTask();
		String linkNode = null;
		String videoNode = null;
		// A level-2 node is its own link node, and a level-3 node uses its parent as the link
		// node. Any other level sends two nulls to the listener.
		if(level == 2) {
			linkNode = mCatalogue.getNodeId();
			videoNode = mCatalogue.getNodeId();
		} else if(level == 3) {
			linkNode = mCatalogue.getParentId();
			videoNode = mCatalogue.getNodeId();
		} 
		listener.refreshVideoUrl(linkNode, videoNode);
	}

	/**
	 * 得到下载的工具
	 * @return
	 */
	@Override
	protected DownloadUtil getUtil() {
		// The pass-through Encode is set on the util at every call, before it is returned for use.
		DownloadUtil util = super.getUtil();
		util.setEncode(new Encode());
		return super.getUtil();
	}

	/**
	 * 在线课程目录的编码
	 *
	 */
	public class Encode implements IEncode {

		@Override
		public String getUrl(String url) {
			
			return url;
		}
		
	}

	@Override
	public void open() {
		try {
			Branch branch = new Branch();
			branch.needRecord = true;
			branch.resourceType = "Toc";
			branch.id = "";
			// The branch and its one child share the local file path, node id and title. The
			// resource types "Toc" and "Content" mark which is the parent and which is the child.
			branch.content = downloadTask.filePath;
			branch.title = title;
			branch.courseWareType = "online";
			branch.id =  mCatalogue.getNodeId();
			Resource child = new Resource();
			child.id = branch.id;
			child.content = branch.content;
			child.resourceType = "Content";
			child.title = branch.title;
			branch.resources = new Resource[] { child };
			// Any failure while building or launching is only printed, so the tap does nothing
			// visible.
			GotoCommand.openActivity(getContext(), branch, true);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	@Override
	protected int getLeftPadding(int level, int padding) {
		// Indent grows by one padding for each level below the top. Level 1 gets 0, and level 3
		// with padding 20 gets 40.
		return (level - 1) * padding;
	}

}
