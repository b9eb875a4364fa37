package elearning.base.course.homework.base.logic;

import android.os.Bundle;
import android.os.Handler;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkAnswerManager;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.manager.BaseHomeworkContentManager;
import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.course.homework.base.model.item.BaseHomeworkContent;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.base.view.ViewFlipperAbstract;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.util.ToastUtil;
import elearning.base.util.asyn.AsynCallback;

/**
 * Drives HomeworkActivity: loads the homework's questions (and answers) and puts the view of the
 * question of the page shown into the flipper. A school's controller hands the answers in and
 * makes the question views.
 */
public abstract class BaseHomeworkActivityController {

	protected HomeworkActivity activity;
	/** On the UI thread. */
	protected Handler handler = new Handler();
	protected BaseHomework homework;
	protected BaseHomeworkCacheManager cacheManager;
	protected BaseHomeworkContentManager contentManager;
	/** Set after a submit: the answer views are made anew. */
	protected boolean needRefreshAnswer;

	public BaseHomeworkActivityController(HomeworkActivity activity) {
		this.activity = activity;
		homework = HomeworkActivity.homework;
		cacheManager = HomeworkActivity.dataComponent.getCacheManager(homework.id);
		contentManager = HomeworkActivity.dataComponent.getHomeworkContentManager(homework.id);
	}

	public abstract boolean canExit();

	public abstract void submit();

	/** The view of one question, null for a type the school does not show. */
	public abstract BaseQuestionView getQuestionView(BaseQuestion question, boolean showAnswer);

	/**
	 * Shows the question of the flipper's page; the questions are loaded first.
	 */
	public void loadHomeworkContent() {
		if (homework.content == null || homework.content.questions == null) {
			load(false);
		} else {
			showQuestion(false);
		}
	}

	/**
	 * Shows the answer of the flipper's page; on the first call (and after a submit) the question
	 * views give way to answer views.
	 */
	public void loadHomeworkAnswer() {
		ViewFlipperAbstract flipper = activity.viewFlipper;
		if (flipper.MODE != 1 || needRefreshAnswer) {
			needRefreshAnswer = false;
			flipper.setMODE(1);
			flipper.container.removeAllViews();
			flipper.questionViewMap.clear();
		}
		if (homework.content == null || homework.content.questions == null) {
			load(true);
		} else {
			flipper.asynSeekBar(flipper.displayedChildIndex);
			showQuestion(true);
		}
	}

	private void load(final boolean showAnswer) {
		new AsynCallback(BaseHomeworkActivityController.class.getSimpleName() + "_" + homework.id, handler) {
			@Override
			public void doThread() {
				activity.showLoadingView("正在加载");
				BaseHomeworkContent content = contentManager == null ? null : contentManager.getDataServerPriority(null);
				if (content != null && cacheManager != null) {
					content = cacheManager.getCache(content);
				}
				if (showAnswer && homework.answer == null) {
					BaseHomeworkAnswerManager answerManager = HomeworkActivity.dataComponent
							.getHomeworkAnswerManager(homework.id);
					if (answerManager != null) {
						homework.answer = answerManager.getDataServerPriority(null);
					}
				}
				activity.hideLoadingView();
				sendMessage(0, content);
			}

			@Override
			public void doUI(int what, Object obj, Bundle data) {
				BaseHomeworkContent content = (BaseHomeworkContent) obj;
				if (content == null || content.questions == null) {
					ToastUtil.toast(activity, NetworkReceiver.isNetworkAvailable() ? "作业加载失败"
							: "网络状态异常，请稍后尝试！");
					return;
				}
				homework.content = content;
				if (showAnswer) {
					activity.viewFlipper.asynSeekBar(0);
				} else {
					activity.viewFlipper.resetSeekBar();
				}
				showQuestion(showAnswer);
			}
		}.run();
	}

	/**
	 * Shows the view of the question of the flipper's page, made on its first showing. The view's
	 * id is the question's index, by which the flipper finds it.
	 */
	private void showQuestion(boolean showAnswer) {
		ViewFlipperAbstract flipper = activity.viewFlipper;
		BaseQuestion[] questions = showAnswer && homework.answer != null ? homework.answer.questions
				: homework.content.questions;
		int index = flipper.displayedChildIndex;
		if (index >= questions.length) {
			return;
		}
		BaseQuestionView view = flipper.questionViewMap.get(index);
		if (view == null) {
			view = getQuestionView(questions[index], showAnswer);
			if (view == null) {
				return;
			}
			view.setId(index);
			flipper.container.addView(view);
			flipper.questionViewMap.put(index, view);
		}
		flipper.container.setDisplayedChild(flipper.container.indexOfChild(view));
	}
}
