/*
 * Shows every pending questionnaire as titled, numbered radio groups, and the title-bar button
 * hands them all in. Loading and submitting run on worker tasks that report back by message code
 * to one main-looper handler. surveys holds the loaded list together with the answers chosen, and
 * submitted remembers which surveys the server has already accepted.
 */
package elearning.base.course.more.survey;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrario.elearningmain.R;

import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.base.util.tips.TipsViewManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 问卷调查: the questionnaires the student has still to answer, one choice a question; the title-bar
 * button hands them in.
 */
public class SurveyPage extends Page {

	private static final String TITLE = "问卷调查";
	private static final int LOADED = 0, SUBMITTED = 1, SUBMIT_FAILED = 2;

	private LinearLayout content;
	private List<Survey> surveys;
	/**
	 * Holds the surveys the server has accepted. It is kept across presses, so a retry after a
	 * failure does not send them again.
	 */
	private final Set<Survey> submitted = new HashSet<Survey>();

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Every message ends a load or a submit, so the loading view is hidden first.
			hideLoadingView();
			switch (msg.what) {
			case LOADED:
				surveys = (List<Survey>) msg.obj;
				// Null covers both having no questionnaires and a failed load. The network state
				// picks which tip is shown before the page goes back.
				if (surveys == null) {
					customActivity.showTipsDialogWithGoBack(NetworkReceiver.isNetworkAvailable() ? "暂无问卷"
							: "网络状态异常，请稍后尝试！", SurveyPage.this);
				} else {
					show();
				}
				break;
			case SUBMITTED:
				TipsViewManager.showShortTips(customActivity, "提交成功");
				customActivity.goBackPage();
				break;
			case SUBMIT_FAILED:
				TipsViewManager.showShortTips(customActivity, "提交失败");
				break;
			}
		}
	};

	public SurveyPage(CustomActivity customActivity) {
		super(customActivity);
		title = TITLE;
		needCache = false;
		titleBarStyle = new TitleBarStyle(title, 8, "提交");
		ScrollView scrollView = new ScrollView(customActivity);
		content = new LinearLayout(customActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(20, 10, 20, 10);
		scrollView.addView(content);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void receiveFocus() {
		// Once loaded, returning to the page neither reloads the list nor clears the answers
		// chosen.
		if (surveys != null) {
			return;
		}
		showLoadingView(null);
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				handler.obtainMessage(LOADED, SurveyManager.get(customActivity)).sendToTarget();
			}
		});
	}

	private void show() {
		content.removeAllViews();
		for (Survey survey : surveys) {
			TextView titleView = new TextView(customActivity);
			titleView.setTextSize(18);
			titleView.setPadding(0, 16, 0, 16);
			titleView.setText(survey.title);
			content.addView(titleView);
			for (int i = 0; i < survey.questions.size(); i++) {
				// Question numbers restart at 1 for each survey.
				addQuestion(i + 1, survey.questions.get(i));
			}
		}
	}

	private void addQuestion(int number, final Survey.Question question) {
		TextView contentView = new TextView(customActivity);
		contentView.setText(number + ". " + question.content);
		content.addView(contentView);
		RadioGroup group = new RadioGroup(customActivity);
		for (int i = 0; i < question.labels.size(); i++) {
			RadioButton button = new RadioButton(customActivity);
			button.setText(question.labels.get(i) + ". " + question.options.get(i));
			// The tag keeps the label, so the stored answer is the label. For example, labels A
			// and B with options Yes and No show "A. Yes" and "B. No", and choosing the second
			// stores B.
			button.setTag(question.labels.get(i));
			group.addView(button);
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				question.answer = (String) group.findViewById(checkedId).getTag();
			}
		});
		content.addView(group);
	}

	@Override
	public boolean onRightElementPressed() {
		if (surveys == null) {
			return true;
		}
		if (!NetworkReceiver.isNetworkAvailable()) {
			ToastUtil.toast(customActivity, R.string.net_fail);
			return true;
		}
		// Every question of every survey must have an answer before anything is sent.
		for (Survey survey : surveys) {
			for (Survey.Question question : survey.questions) {
				if (question.answer == null) {
					TipsViewManager.showShortTips(customActivity, "请回答全部问题");
					return true;
				}
			}
		}
		showLoadingView("正在提交");
		ThreadProvider.getInstance().scheduleTask(SurveyManager.class.getSimpleName(), new WorkerTask() {
			@Override
			public void run() {
				boolean ok = true;
				for (Survey survey : surveys) {
					// After the first failure ok stays false, and the remaining surveys are
					// skipped. For example, with three surveys where the second fails, only the
					// first is marked; the next press sends the second and then the third.
					if (ok && !submitted.contains(survey)) {
						ok = SurveyManager.submit(survey);
						if (ok) {
							submitted.add(survey);
						}
					}
				}
				handler.sendEmptyMessage(ok ? SUBMITTED : SUBMIT_FAILED);
			}
		});
		// Always returns true, because the press is handled here in every case.
		return true;
	}
}
