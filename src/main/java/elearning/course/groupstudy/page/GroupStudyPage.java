/*
 * Lists the group-study activities of the current course. A tap records the chosen one in the
 * static currentGroupStudy, which the detail page reads, and then opens that page.
 * GroupStudyManager fetches the list on a worker thread when the course has changed, when the list
 * is empty, or when the title bar's refresh element is pressed. The handler, running on the page's
 * own thread, fills groupStudyList and chooses between an adapter update and a go-back dialog.
 */
package elearning.course.groupstudy.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import edu.zalteno.jldx.R;

import elearning.base.common.App;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.common.view.loadingview.LoadingViewManager;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ListUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.common.PageId.MyCoursePageId;
import elearning.course.groupstudy.manager.GroupStudyManager;
import elearning.course.groupstudy.model.GroupStudy;
import elearning.course.groupstudy.view.GroupStudyItemView;

import java.util.ArrayList;
import java.util.List;

public class GroupStudyPage extends Page {

	public List<GroupStudy> groupStudyList = new ArrayList<GroupStudy>();
	/**
	 * Set only in the item click listener and read by GroupStudyDetailPage without any reference
	 * to this page.
	 */
	public static GroupStudy currentGroupStudy;
	private CustomPagingListView listView;
	private BaseAdapter adapter;
	private String lastCourseId;

	public GroupStudyPage(CustomActivity activity) {
		super(activity);
		this.title = "小组学习";
		titleBarStyle = new TitleBarStyle(title, 9, "刷新");
		LayoutInflater.from(customActivity).inflate(R.layout.group_study, this);
		listView = (CustomPagingListView)findViewById(R.id.group_study_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(
					AdapterView<?> parent, View view, int position,long id) {
				// Row positions run one ahead of list indexes here, so position 1 selects
				// groupStudyList.get(0).
				currentGroupStudy = groupStudyList.get(position - 1);
				customActivity.openNewPage(MyCoursePageId.GROUP_DETAIL);
			}
		});
		
		adapter = new BaseAdapter(){
			@Override
			public int getCount() {
				return groupStudyList == null ? 0 : groupStudyList.size();
			}
			@Override
			public Object getItem(int position) {
				return groupStudyList.get(position);
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Builds a new item view on every call without reusing convertView. position + 1
				// passes a 1-based number, so index 0 is shown as 1.
				GroupStudyItemView itemView = new GroupStudyItemView(customActivity,groupStudyList.get(position),position + 1);
				return itemView;
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void receiveFocus() {
		// Reloads only when the course differs from the last one loaded or nothing is loaded.
		// Clearing and notifying first keeps the previous course's rows from showing during the
		// fetch.
		if (!TextUtils.equals(lastCourseId, App.currentCourse.id) || ListUtil.isEmpty(groupStudyList)) {
			lastCourseId = App.currentCourse.id;
			groupStudyList.clear();
			adapter.notifyDataSetChanged();
			updateGroup();
		}
	}
	
	private void updateGroup() {

		LoadingViewManager.getIntance().make(this, null).show();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				Message message = new Message();
				GroupStudyManager manager = new GroupStudyManager(customActivity);
				// The result may be null or empty. what is left unset because the handler derives
				// it from the list.
				message.obj = manager.getDataFromServer(null);
				
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public boolean onRightElementPressed() {
		updateGroup();
		// Returns true without calling super, since updateGroup handles the whole refresh.
		return true;
	}

	Handler handler = new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			LoadingViewManager.getIntance().make(GroupStudyPage.this,null).hide();
			List<GroupStudy> temp = (List<GroupStudy>) msg.obj;
			// A null or empty fetch leaves the current list untouched, so a failed refresh keeps
			// the rows already shown. For example, with 5 rows loaded and a null result, what
			// becomes 1 and the 5 rows stay.
			if (!ListUtil.isEmpty(temp)) {
				groupStudyList.clear();
				groupStudyList.addAll(temp);
			}
			if (ListUtil.isEmpty(groupStudyList)) {
				msg.what = 0;
			} else {
				msg.what = 1;
			}
			super.dispatchMessage(msg);
			switch(msg.what){
			    case 0:
					if (NetworkReceiver.isNetworkAvailable()) {
						customActivity.showTipsDialogWithGoBack("暂无数据", GroupStudyPage.this);
					} else {
						customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", GroupStudyPage.this);
					}
			    	break;
			    case 1:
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
