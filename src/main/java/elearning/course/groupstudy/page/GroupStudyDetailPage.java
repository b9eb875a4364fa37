/*
 * Shows one group-study activity, the one held in GroupStudyPage's static currentGroupStudy, which
 * supplies the group and course ids, and offers result submission and teacher comments.
 * receiveFocus fetches the detail on a worker thread and posts it to handler. The handler hides
 * the loading view and then either fills the text views through loadContent or shows a go-back
 * dialog. The comment button follows the same worker-to-handler path with message code 2. The
 * cached submission text, keyed by course and group in genUserKey, decides whether the result
 * button opens the commit page or only shows a toast.
 */
package elearning.course.groupstudy.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import edu.zalteno.jldx.R;

import elearning.base.common.App;
import elearning.base.common.view.loadingview.LoadingViewManager;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.cache.KeyUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.common.PageId.MyCoursePageId;
import elearning.course.groupstudy.manager.GroupStudyDetailManager;
import elearning.course.groupstudy.manager.GroupStudyTeacherCommentManager;
import elearning.course.groupstudy.model.GroupStudyDetail;

public class GroupStudyDetailPage extends Page{

	private TextView teaminfo,title,datetime,activitytype,result,evaluation,introduce;

	private GroupStudyDetail groupStudyDetail;
	private Button resultBtn, commentBtn;

    public GroupStudyDetailPage(CustomActivity activity) {
        super(activity);
        LayoutInflater.from(customActivity).inflate(R.layout.group_study_detail, this);
        teaminfo = (TextView)findViewById(R.id.teaminfo);
        title = (TextView)findViewById(R.id.group_study_detail_title);
        datetime = (TextView)findViewById(R.id.group_study_detail_datetime);
        activitytype = (TextView)findViewById(R.id.group_study_detail_activitytype);
        result = (TextView)findViewById(R.id.group_study_detail_result);
        evaluation = (TextView)findViewById(R.id.group_study_detail_evaluation);
        introduce = (TextView)findViewById(R.id.group_study_detail_introduce);
        resultBtn = (Button) findViewById(R.id.result_submit);
		commentBtn = (Button) findViewById(R.id.teacher_comment);
		resultBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null cache means nothing is stored for this course and group yet, so the
				// commit page opens. Otherwise the cached text is toasted, and any text containing
				// "提交成功" is shown as "已提交" instead.
				String result = getUserCache();
				if (result == null) {
					customActivity.openNewPage(MyCoursePageId.GROUP_STUDY_RESULT_COMMIT);
				} else {
					if (result.contains("提交成功")) {
						result = "已提交";
					}
					ToastUtil.toast(customActivity, result);
				}
			}
		});
		commentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
					@Override
					public void run() {
						// Disabled here and re-enabled only in handler case 2, which both branches
						// below post to, so the button stays unclickable until a reply or the
						// fallback text is shown.
						commentBtn.setClickable(false);
						Bundle bundle = new Bundle();
						bundle.putString("GroupId",GroupStudyPage.currentGroupStudy.id);
						bundle.putString("OpenCourseId",GroupStudyPage.currentGroupStudy.openCourseId);
						GroupStudyTeacherCommentManager groupStudyTeacherCommentManager = new GroupStudyTeacherCommentManager(customActivity);
						String commentResult = groupStudyTeacherCommentManager.getDataFromServer(bundle);
						// A null reply becomes one of two fixed texts, chosen by network state.
						// Both paths post code 2, so the button is made clickable again either
						// way.
						if (null == commentResult) {
							handler.sendMessage(handler.obtainMessage(2, NetworkReceiver.isNetworkAvailable() ? "暂无数据" : "网络状态异常，请稍后尝试！"));
						}else{
							Message msg = new Message();
							msg.what = 2;
							msg.obj = commentResult;
							handler.sendMessage(msg);
						}
					}
				});
			}
		});
    };

	@Override
	public void receiveFocus() {
        // Rebuilt on every focus because currentGroupStudy may differ from the one current at
        // construction. The right-hand element leads to the topic page through
        // onRightElementPressed.
        titleBarStyle = new TitleBarStyle(GroupStudyPage.currentGroupStudy.title,7,"进入讨论区");
		
		LoadingViewManager.getIntance().make(this,null).show();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask(){

			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString("GroupId",GroupStudyPage.currentGroupStudy.id);
				bundle.putString("OpenCourseId",GroupStudyPage.currentGroupStudy.openCourseId);
			    // Also kept in the field, but the handler works from the same object carried in
			    // message.obj.
			    groupStudyDetail = new GroupStudyDetailManager(customActivity).getDataFromServer(bundle);
				
				Message message = new Message();
				// Code 0 means no detail came back, and code 1 means loadContent can run on it.
				if(groupStudyDetail == null){
					message.what = 0;
				}else{
					message.what = 1;
				}
		    	message.obj = groupStudyDetail;
			    handler.sendMessage(message);
			}});
	}
	
	@Override
	public boolean onRightElementPressed() {
		customActivity.openNewPage(MyCoursePageId.GROUP_TOPIC);
		return super.onRightElementPressed();
	}

	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the page and
	 * every case runs there after the loading view is hidden. Code 0 shows a go-back dialog whose
	 * text depends on network state, 1 fills the views, and 2 shows comment text without leaving
	 * the page.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			LoadingViewManager.getIntance().make(GroupStudyDetailPage.this,null).hide();
			super.dispatchMessage(msg);
		    switch(msg.what){
			    case 0:
			    	if (NetworkReceiver.isNetworkAvailable()){
			    		customActivity.showTipsDialogWithGoBack("暂无数据", GroupStudyDetailPage.this);
					}else {
						customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", GroupStudyDetailPage.this);
					}
			    	break;
			    case 1:
			    	loadContent((GroupStudyDetail) msg.obj);
			    	break;
				case 2:
					customActivity.showTipsDialogWithoutGoBack(msg.obj.toString());
					commentBtn.setClickable(true);
					break;
				default:
					break;
		     }
	    }
	};

	protected void loadContent(GroupStudyDetail groupStudyDetail) {
		// An empty team info only queues code 0, which later shows the no-data dialog. The method
		// still goes on to fill every field from the same object.
		if(groupStudyDetail.teamInfo == null || groupStudyDetail.teamInfo.equals("")){
			handler.sendEmptyMessage(0);
		}
		teaminfo.setText(dealInfo(groupStudyDetail.teamInfo));
		title.setText(groupStudyDetail.title.trim());
		// With startTime 9:00 and endTime 10:00 this shows 开始(9:00) -结束(10:00).
		datetime.setText("开始("+groupStudyDetail.startTime+") -结束("+groupStudyDetail.endTime+")");
		activitytype.setText(groupStudyDetail.activityType.trim());
		result.setText(groupStudyDetail.result.trim()); 
		evaluation.setText(groupStudyDetail.evaluation.trim());
		introduce.setText(groupStudyDetail.introdution.trim());
	}

	/**
	 * 替换掉回车、换行、空格符号
	 * @param info
	 * @return teamInfo
	 */
	private String dealInfo(String info){
		if (info == null) {
			return "";
		}
		// replaceAll takes a regex, but each pattern here is one literal character, so "A 1\r\nB
		// 2" becomes "A1B2".
		info = info.replaceAll("\r", "");
		info = info.replaceAll("\n", "");
		info = info.replaceAll(" ", "");
		return info;
	}

	@Override
	public void missFocus() {
		// Clears the last group's text so it is not seen while the next receiveFocus is still
		// loading.
		teaminfo.setText(null);
		title.setText(null);
		datetime.setText(null);
		activitytype.setText(null);
		result.setText(null); 
		evaluation.setText(null);
		introduce.setText(null);
	}

	@Override
    public String genUserKey() {
        // The key combines the current course id and group id, so each group in each course has
        // its own stored submission text.
        return KeyUtil.genKey("GroupStudyDetail", App.currentCourse.id, GroupStudyPage.currentGroupStudy.id);
    }

    /**
     * Stores result through setUserCache under genUserKey's key. The result button reads the page
     * cache with getUserCache and toasts any non-null value instead of opening the commit page.
     */
    public void save(String result) {
        setUserCache(result);
    }

}
