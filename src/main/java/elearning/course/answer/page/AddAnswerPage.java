/*
 * Form page that posts either a new question or a reply to the selected question, depending on the
 * type given to the constructor. Pressing the title bar's right element runs prePost, which checks
 * the input. post then calls the server on a worker thread, sets the matching RefreshState flag on
 * success and sends 1 or 0 to the handler, which shows a toast and, on success, leaves the page.
 * Replies read the selected question from QuestionListPage.sCurrentQuestion, so that field must be
 * set before a reply is posted.
 */
package elearning.course.answer.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.EditText;

import edu.zalteno.jldx.R;

import elearning.base.common.App;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.course.answer.manager.AddAnswerManager;
import elearning.course.answer.manager.AddQuestionManager;
import elearning.course.answer.model.Answer;
import elearning.course.answer.model.Question;
import elearning.course.answer.model.RefreshState;

/*
 * 添加回答
 */
public class AddAnswerPage extends Page{
	private static final String TAG = AddAnswerPage.class.getSimpleName();
	private EditText contentEdit;
	private EditText titleEdit;
	private EditText keyEdit;
	/** 0:添加问题，1:添加回复 */
	private int categoryId;
	
	/**
	 * Made with the default constructor, so it runs on the thread that built the page. That thread
	 * shows the toast and goes back instead of the worker. 1 means success and 0 means failure;
	 * other values do nothing.
	 */
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch(msg.what){
			case 0:
				ToastUtil.toast(customActivity, "发送失败，请稍后重试！");
				break;
			case 1:
				ToastUtil.toast(customActivity, "发送成功！");
				customActivity.goBackPage();
				break;
			}
		}
	};
	
	/**
	 * Type 0 keeps the title and keyword fields for a question. Type 1 hides them, so a reply
	 * sends only its content plus whatever text the hidden title field holds.
	 */
	public AddAnswerPage(CustomActivity activity,int type) {
		super(activity);
		categoryId = type;
		
		switch(type){
		case 0: title = "我的问题"; break;
		case 1: title = "我的回答"; break;
		}
		titleBarStyle = new TitleBarStyle(title);
		titleBarStyle.rightElementStyle = 8;
		
		LayoutInflater.from(activity).inflate(R.layout.add_question, this);
		
		contentEdit = (EditText) findViewById(R.id.question_edit_content);
		titleEdit = (EditText) findViewById(R.id.question_edit_title);
		keyEdit = (EditText) findViewById(R.id.question_edit_key);
		
		switch(type){
		case 0:
			contentEdit.setHint("请输入问题的详细描述……");
			break;
		case 1:
			contentEdit.setHint("请输入您的回答……");
			keyEdit.setVisibility(GONE);
			titleEdit.setVisibility(GONE);
			break;
		}
	}
	
	@Override
	public boolean onRightElementPressed(){
		prePost();
		return true;
	}
	
	private void prePost() {
		String content = contentEdit.getText().toString();
		String title = titleEdit.getText().toString();
		String key = keyEdit.getText().toString();
		
		// Only the content is required, and text made only of spaces passes this check. An empty
		// title or key is still sent with a question.
		if (content.equals("")) {
			ToastUtil.toast(customActivity, "请输入内容  ");
		} else if (!NetworkReceiver.isNetworkAvailable()) {
			ToastUtil.toast(customActivity, R.string.net_fail);
		} else {
			post(content,title,key);
		}
	}
	
	protected void post(final String content,final String qtitle,final String key) {
		ThreadProvider.getInstance().scheduleTask(
				"AddAnswerPage_post",
				new WorkerTask() {
					@Override
					public void run() {
						showLoadingView("正在提交信息，请稍后...");
						final boolean success;
						// Only 0 posts a question; every other categoryId posts a reply.
						if(categoryId == 0){
							success = addQuestion(content,qtitle,key);
							if(success){
								RefreshState.addQstSuccess();
							}
						}else{
							success = addAnswer(content,qtitle);
							if(success){
								RefreshState.addAnswerSuccess();
							}
						}
						// The refresh flag is set before the handler is signalled, so it is
						// already set when this page closes and the question list regains focus.
						handler.sendEmptyMessage(success?1:0);
						hideLoadingView();
					}
				});
	}

	@Override
	public void receiveFocus() {
		// Clears only the content box each time the page is shown; the title and key fields keep
		// their earlier text.
		contentEdit.setText(null);
	}

	@Override
	public void missFocus() {
		closeBoard();
	}
	
	/**
	 * Runs on the worker thread and blocks until AddQuestionManager returns. Success is the
	 * isResponseOK flag of the returned Question.
	 */
	private boolean addQuestion(String content,String qtitle,String key){
		Bundle bundle = new Bundle();
		bundle.putString("Title", qtitle);
		bundle.putString("Body", content);
		bundle.putString("Key", key);
		
		AddQuestionManager qMng = new AddQuestionManager(customActivity);
		Question target = qMng.getDataFromServer(bundle);
		
		return target.isResponseOK;
	}
	
	/**
	 * QAId and OpenCourseId come from the question chosen in the list, and CourseId comes from the
	 * course selected in App.
	 */
	private boolean addAnswer(String content,String qtitle){
		Bundle bundle = new Bundle();
		bundle.putString("Title", qtitle);
		bundle.putString("Body", content);
		bundle.putString("QAId", QuestionListPage.sCurrentQuestion.id);
		bundle.putString("OpenCourseId", QuestionListPage.sCurrentQuestion.openCourseId);
		bundle.putString("CourseId", App.currentCourse.id);
		
		AddAnswerManager aMng = new AddAnswerManager(customActivity);
		Answer target = aMng.getDataFromServer(bundle);
		
		return target.isResponseOK;
	}
}
