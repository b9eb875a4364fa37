/*
 * Shows the selected question's content, author and time at the top and its replies in a
 * pull-to-refresh list. receiveFocus and pull-down both call update, which fetches on a worker
 * thread through AnswerListManager, tagged with the course and question ids. update posts the
 * returned Answer to answerHandler. The handler swaps in the reply list, fills the header views,
 * hides the loading view and ends both refresh indicators. There is no paging: a pull for more
 * ends at once. The right title element opens the add-answer page.
 */
package elearning.course.answer.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
import elearning.course.answer.manager.AnswerListManager;
import elearning.course.answer.model.Answer;
import elearning.course.answer.model.Question;
import elearning.course.answer.view.AnswerItemView;

import java.util.ArrayList;
import java.util.List;

/*
 * 回答列表
 */

public class AnswerListPage extends Page{
	public static int MAX = 20;
	public static final String URL = "URL";
	private CustomPagingListView listView;
	private List<Answer> answersList = new ArrayList<Answer>();
	private TextView userName;
	private TextView publishTime;
	private WebView content;
	private BaseAdapter adapter;
	/**
	 * Runs on the thread that built the page. answersList is replaced, not added to, so each load
	 * shows just the replies in the latest response. The adapter reads this field, so
	 * notifyDataSetChanged has to come after the swap.
	 */
	private Handler answerHandler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			  super.dispatchMessage(msg);
			  Answer tempAnswer = (Answer)msg.obj;
			  answersList = tempAnswer.answerslist;
			  publishTime.setText(tempAnswer.publishTime);
			  userName.setText(tempAnswer.author);
			  // The content is loaded as HTML with no base URL. The height is then set back to
			  // WRAP_CONTENT so the WebView is sized to fit the new text.
			  content.loadDataWithBaseURL(null, tempAnswer.content, null, "utf-8", null);
			  ViewGroup.LayoutParams lp = content.getLayoutParams();  
			  lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			  content.setLayoutParams(lp);
			 
			  LoadingViewManager.getIntance().make(AnswerListPage.this,null).hide();
			  adapter.notifyDataSetChanged();
			  listViewUpdateComplete();
		 }
	};
	
	public AnswerListPage(CustomActivity activity) {
		super(activity);
		
		needCache = false;

		title = "回答列表";
		titleBarStyle = new TitleBarStyle(title,7,"回答");
		
		LayoutInflater.from(activity).inflate(R.layout.answer_info, this);
		content = (WebView) findViewById(R.id.answer_item_content);
		userName = (TextView) findViewById(R.id.postsender_item);
		publishTime = (TextView) findViewById(R.id.answer_item_comment);
		listView = (CustomPagingListView) findViewById(R.id.answer_info_listview);
		
		// Builds a new AnswerItemView for every row without reusing convertView. Every item id is
		// 0, so only the position tells rows apart.
		adapter = new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				AnswerItemView answerItem = new AnswerItemView(customActivity,answersList.get(position));
				return answerItem;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return answersList.get(position);
			}
			
			@Override
			public int getCount() {
				return answersList.size();
			}
		};
		
		listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
			@Override
			public void onUpdateLast() {
				update(true);
			}
			
			// All replies come in one response, so there is nothing more to fetch and the
			// indicator is simply stopped.
			@Override
			public void onUpdateMore() {
				listViewUpdateComplete();
			}
		});
		
		listView.setAdapter(adapter);
	}
	
	
	@Override
	public void receiveFocus() {
		content.setVisibility(VISIBLE);
		update(false);
	}
	
	/**
	 * isUpdateLast is true for a pull-down, where the list shows its own indicator, so the full
	 * loading view appears only on focus. With no network a tip dialog is shown and nothing is
	 * fetched.
	 */
	private void update(final boolean isUpdateLast){
		if (!NetworkReceiver.isNetworkAvailable()) {
			customActivity.showTipsDialogWithoutGoBack("网络状态异常，请稍后尝试！");
		} else {
			if (!isUpdateLast) {
				LoadingViewManager.getIntance().make(this,null).show();
			}
			ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
						@Override
						public void run() {
							Bundle bundle = new Bundle();
							// The question is read on the worker thread, so it must still be set
							// when the task runs. Its ids form the request and the manager tag.
							Question question = QuestionListPage.sCurrentQuestion;
							bundle.putString("OpenCourseId", question.openCourseId);
							bundle.putString("QAId", question.id);
							AnswerListManager mng = new AnswerListManager(
									customActivity,
									"AnswerListManager_" + question.openCourseId + "_" + question.id);
							final Answer tempAnswer = mng.getDataServerPriority(bundle);
							
							Message msg = new Message();
							msg.obj = tempAnswer;
							answerHandler.sendMessage(msg);
						}
					});
		}
	}
	
	/**
	 * Ends both indicators, since either a pull-down or a pull for more may have started the load.
	 */
	protected void listViewUpdateComplete() {
		listView.onUpdateLastComplete();
		listView.onUpdateMoreComplete();
	}
	
	@Override
	public boolean onRightElementPressed() {
		customActivity.openNewPage(MyCoursePageId.ADD_ANSWER);
		return true;
	}

	@Override
	public void missFocus() {
		// Hidden while another page is in front; receiveFocus makes it visible again.
		content.setVisibility(INVISIBLE);
	}

}
