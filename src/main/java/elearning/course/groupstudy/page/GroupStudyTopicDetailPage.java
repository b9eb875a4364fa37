/*
 * Shows the replies of the topic held in ToPicPage.currentGroupStudyTopic and reloads them on a
 * worker thread every time the page gains focus. GroupStudyTopicDetailManager receives the topic
 * id and moduleDetailId. The handler then swaps groupStudyTopicDetailList for the result, or sets
 * it to null and shows a go-back dialog. moduleDetailId also picks which reply page the title
 * bar's right element opens, and the static topicSize keeps the size of the last list that loaded.
 */
package elearning.course.groupstudy.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import edu.zalteno.jldx.R;

import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.common.view.loadingview.LoadingViewManager;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.common.PageId.MyCoursePageId;
import elearning.course.groupstudy.manager.GroupStudyTopicDetailManager;
import elearning.course.groupstudy.model.GroupStudyTopicDetail;
import elearning.course.groupstudy.view.GroupStudyTopicDetailView;

import java.util.ArrayList;
import java.util.List;

public class GroupStudyTopicDetailPage extends Page {

	private List<GroupStudyTopicDetail> groupStudyTopicDetailList = new ArrayList<GroupStudyTopicDetail>();
	private CustomPagingListView listView;
	private BaseAdapter adapter;
	/**
	 * Written only on a successful load, so after a failed load it still holds the count from the
	 * previous one.
	 */
	public static int topicSize;
	public int moduleDetailId;

	public GroupStudyTopicDetailPage(CustomActivity activity,int moduleDetailId) {
		super(activity);
		this.moduleDetailId = moduleDetailId;
		// Read once here. receiveFocus refreshes the title bar text because the current topic can
		// change after construction.
		this.title = ToPicPage.currentGroupStudyTopic.title;
		titleBarStyle = new TitleBarStyle(title, 7, "回帖");
		LayoutInflater.from(customActivity).inflate(R.layout.group_study_topic_detail, this);
		listView = (CustomPagingListView)findViewById(R.id.topic_detail_listview);

		adapter = new BaseAdapter(){

			@Override
			public int getCount() {
				// The null check covers handler case 0, which sets the list to null. getCount then
				// reports 0, so the list view asks getItem and getView for no rows.
				return groupStudyTopicDetailList == null ? 0 : groupStudyTopicDetailList.size();
			}

			@Override
			public Object getItem(int position) {
				return groupStudyTopicDetailList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				GroupStudyTopicDetailView view = new GroupStudyTopicDetailView(customActivity,groupStudyTopicDetailList.get(position), position+1);
				return view;
			}

		};
		
		listView.setAdapter(adapter);
	}

	@Override
	public void receiveFocus() {

		titleBarStyle.centerElementBody = ToPicPage.currentGroupStudyTopic.title;
		update();
	}

	@Override
	public boolean onRightElementPressed() {
		// Zero opens the group-study reply page, and any other value opens the discussion reply
		// page.
		if(moduleDetailId == 0){
			customActivity.openNewPage(MyCoursePageId.GROUP_STUDY_TOPIC_REPLY);
		}else {
			customActivity.openNewPage(MyCoursePageId.DISCUSS_REPLE);
		}
		return true;
	}

	private void update() {
		LoadingViewManager.getIntance().make(this, null).show();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString("TopicId",ToPicPage.currentGroupStudyTopic.id);
				bundle.putInt("ModuleDetailId",moduleDetailId);
			    Message message = new Message();
		    	GroupStudyTopicDetailManager manager = new GroupStudyTopicDetailManager(customActivity);
		    	List<GroupStudyTopicDetail> result = manager.getDataFromServer(bundle);
		    	message.obj = result;
		    	// Only a null result counts as failure. An empty list takes code 1, shows no rows
		    	// and sets topicSize to 0.
		    	if(result == null){
		    		message.what = 0;
		    	}else{
		    		topicSize = result.size();
		    		message.what = 1;
		    	}
			    handler.sendMessage(message);
			}
		});
	}

	/**
	 * Bound to the constructing thread's Looper, so the list field is reassigned there and never
	 * on the worker.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			LoadingViewManager.getIntance().make(GroupStudyTopicDetailPage.this,null).hide();
			super.dispatchMessage(msg);
		    switch(msg.what){
			    case 0:
			    	groupStudyTopicDetailList = null;
			    	adapter.notifyDataSetChanged();
					if (NetworkReceiver.isNetworkAvailable()) {
						customActivity.showTipsDialogWithGoBack("暂无数据", GroupStudyTopicDetailPage.this);
					} else {
						customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", GroupStudyTopicDetailPage.this);
					}
			    	break;
			    case 1:
			    	// The reference is replaced rather than filled, which also restores a list
			    	// after case 0 set it to null.
			    	groupStudyTopicDetailList = (List<GroupStudyTopicDetail>) msg.obj;
			    	adapter.notifyDataSetChanged();
			    	break;
			    default:
			    	break;
		     }
	    }
	};

	@Override
	public void missFocus() {
	}
}
