/*
 * A compose page for posting a new topic, a reply or a group conclusion; the int passed to the
 * constructor picks the mode and is kept as categoryId. sendPost checks the input, post runs the
 * submission on a worker thread through the matching manager, and the handler turns the outcome
 * into a toast, refresh flags and a return to the previous page. The target ids are read from
 * static state on GroupStudyPage and ToPicPage, which must be set before submitting.
 */
package elearning.course.groupstudy.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import edu.zalteno.jldx.R;

import elearning.base.common.App;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.cache.KeyUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.course.groupstudy.manager.AddGroupStudyTopicManager;
import elearning.course.groupstudy.manager.GroupStudyCommitResultManager;
import elearning.course.groupstudy.model.RefreshState;

public class AddGroupStudyTopic extends Page {

	public String Title = "";
	public String Content = "";
	private EditText titleEdit;
	private EditText contentEdit;
	private int categoryId;

	/**
	 * Modes: 0 new group topic, 1 group reply, 2 conclusion, 3 forum topic, 4 forum reply. Any
	 * other value gets no title or hints from these switches, and every submit in that mode ends
	 * in the failure toast.
	 */
	public AddGroupStudyTopic(final CustomActivity customActivity, int type) {
		super(customActivity);
		needCache = false;
		categoryId = type;
		switch (type) {
			case 0:
				title = "发帖";
				break;
			case 1:
				title = "回帖";
				break;
			case 2:
				title = "结论提交";
				break;
			case 3:
				title = "论坛发帖";
				break;
			case 4:
				title = "论坛回帖";
				break;
		}
		titleBarStyle = new TitleBarStyle(title);
		titleBarStyle.rightElementStyle = 8;
		LayoutInflater.from(customActivity).inflate(R.layout.add_group_study_topic, this);
		titleEdit = (EditText) findViewById(R.id.topic_edit_title);
		contentEdit = (EditText) findViewById(R.id.topic_edit_content);
		switch (type) {
			case 0:// 发帖
			case 3:
				titleEdit.setHint("新帖名称");
				contentEdit.setHint("请输入新帖内容...");
				break;

			case 1:// 回帖
			case 4:
				titleEdit.setHint("回帖名称");
				contentEdit.setHint("请输入您的回复信息...");
				break;
			// Conclusions have no title, so the title field is hidden and sendPost skips its check
			// in this mode.
			case 2:
				titleEdit.setVisibility(View.GONE);
				contentEdit.setHint("请输入您的结论...");
				break;
		}
	}

	@Override
	public boolean onLeftElementPressed() {
		closeBoard();
		return super.onLeftElementPressed();
	}

	@Override
	public boolean onBackKeyDown() {
		closeBoard();
		return super.onBackKeyDown();
	}

	@Override
	public boolean onRightElementPressed() {
		sendPost();
		return super.onRightElementPressed();
	}

	/**
	 * The handler is built with the default constructor, so messages sent from the worker thread
	 * are handled on the thread that created the page. Message codes: 0 means failure, 1 means a
	 * post or reply was accepted, and 2 means a conclusion was accepted, with the server's text in
	 * obj.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case 0:
					ToastUtil.toast(customActivity, "发送失败，请稍后重试！");
					break;
				case 1:
					if (categoryId == 3 || categoryId == 4) {
						ToastUtil.toast(customActivity, "您的帖子已经发出，需要等待管理员的审核！");
					} else
						ToastUtil.toast(customActivity, "发送成功！");

					// Only modes 0 and 1 raise a RefreshState flag; the forum modes 3 and 4 set
					// none.
					if (categoryId == 0) {
						RefreshState.addQstSuccess();
					} else if (1 == categoryId) {
						RefreshState.addAnswerSuccess();
					}
					// 每次提交完都返回上一页
					customActivity.onKeyBack();
					break;
				case 2:
					ToastUtil.toast(customActivity, msg.obj.toString());
					// The returned conclusion text is cached under the key that genUserKey builds
					// from the current course id and group study id.
					setUserCache(msg.obj.toString());
					customActivity.onKeyBack();
					break;
			}
		}

	};

	private void post(final String title, final String content) {
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {

			@Override
			public void run() {
				showLoadingView("正在提交信息，请稍后...");
				boolean submitResult = false;
				// A null result from the commit manager means failure; otherwise the returned
				// string is passed on in message 2.
				if (categoryId == 2) {// 结论提交
					Bundle bundle = new Bundle();
					bundle.putString("OpenCourseId", GroupStudyPage.currentGroupStudy.openCourseId);
					bundle.putString("GroupId", GroupStudyPage.currentGroupStudy.id);
					bundle.putString("Content", content);
					GroupStudyCommitResultManager dataManager = new GroupStudyCommitResultManager(customActivity);
					String conclusion = dataManager.getDataFromServer(bundle);
					if (conclusion == null) {
						handler.sendEmptyMessage(0);
					} else {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = conclusion;
						handler.sendMessage(msg);
					}
				} else {
					// New topics target the board id in ToPicPage.categoryId and replies target
					// the id of ToPicPage.currentGroupStudyTopic; Type passes the mode on to the
					// manager.
					if (categoryId == 0 || categoryId == 3) {// 小组学习发帖 // 班级论坛发帖
						Bundle bundle = new Bundle();
						bundle.putString("Title", title);
						bundle.putString("Content", content);
						bundle.putString("Id", ToPicPage.categoryId);
						bundle.putInt("Type", categoryId);
						AddGroupStudyTopicManager dataManager = new AddGroupStudyTopicManager(customActivity);
						submitResult = dataManager.getDataFromServer(bundle);
					}
					if (categoryId == 1 || categoryId == 4) {// 小组学习回帖 // 班级论坛回帖
						Bundle bundle = new Bundle();
						bundle.putString("Title", title);
						bundle.putString("Content", content);
						bundle.putString("Id", ToPicPage.currentGroupStudyTopic.id);
						bundle.putInt("Type", categoryId);
						AddGroupStudyTopicManager dataManager = new AddGroupStudyTopicManager(customActivity);
						submitResult = dataManager.getDataFromServer(bundle);
					}
					// submitResult starts false, so a mode outside 0, 1, 3 and 4 also reports
					// failure.
					if (submitResult) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				}
				hideLoadingView();
			}
		});
	}

	@Override
	public String genUserKey() {
		return KeyUtil.genKey("GroupStudyDetail", App.currentCourse.id, GroupStudyPage.currentGroupStudy.id);
	}

	@Override
	public void receiveFocus() {}

	@Override
	public void missFocus() {
		closeBoard();
	}

	/**
	 * Input is checked in order: the title (skipped in mode 2, where title stays null), then the
	 * content, then the network. The worker task is scheduled only when all three pass.
	 */
	private void sendPost() {
		String title = null;

		if (categoryId != 2) {// 结论提交
			title = titleEdit.getText().toString();
			// Only an exactly empty title is rejected; a title made only of spaces passes.
			if (title.equals("")) {
				ToastUtil.toast(customActivity, "请输入标题  ");
				return;
			}
		}

		String content = contentEdit.getText().toString();
		if (content.equals("")) {
			ToastUtil.toast(customActivity, "请输入内容 ");
		} else if (NetworkReceiver.isNetworkAvailable()) {
			post(title, content);
		} else
			ToastUtil.toast(customActivity, R.string.net_fail);
	}
}
