package elearning.base.course.homework.base.view.question.base;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.manager.image.HtmlReloverAction;
import elearning.base.course.homework.base.model.question.BaseQuestion;

/**
 * One question on a page of HomeworkActivity: its kind and subject, its options (made by each
 * kind of question), and in answer mode the student's and the correct answer.
 */
public abstract class BaseQuestionView extends LinearLayout {

	public enum TextViewStyle {
		/** Kind, answers, tips. */
		LABEL,
		/** Subject and options. */
		NORMAL
	}

	protected HomeworkActivity context;
	protected BaseQuestion question;
	protected BaseHomeworkCacheManager cacheManager;
	protected boolean showAnswer;

	public BaseQuestionView(HomeworkActivity context, BaseQuestion question, BaseHomeworkCacheManager cacheManager,
			boolean showAnswer) {
		super(context);
		this.context = context;
		this.question = question;
		this.cacheManager = cacheManager;
		this.showAnswer = showAnswer;
		setOrientation(VERTICAL);
		setPadding(10, 10, 10, 10);
		showTextView(question.name, null, TextViewStyle.LABEL);
		showHtml(getLabel(question.order) + ". " + question.subject, showTextView(null, null, TextViewStyle.NORMAL));
		showOption();
		if (showAnswer) {
			showAnswer();
		}
	}

	/** Adds the views the student answers with. */
	public abstract void showOption();

	/** Keeps the student's answer (called on each change). */
	public abstract void save();

	public void showAnswer() {
		showHtml(getSelectedAnswerTxt(question.studentAnswer), showTextView(null, null, TextViewStyle.LABEL));
		showHtml(getAnswerTxt(question.correctAnswer), showTextView(null, null, TextViewStyle.LABEL));
		if (!TextUtils.isEmpty(question.answerTips)) {
			showHtml(getAnswerTipsTxt(question.answerTips), showTextView(null, null, TextViewStyle.LABEL));
		}
	}

	/** The number put before the subject. */
	public String getLabel(int questionOrder) {
		return questionOrder + "";
	}

	/** Adds a text view (with the text, when not null) at the end of this view. */
	protected TextView showTextView(String text, LinearLayout.LayoutParams params, TextViewStyle style) {
		TextView textView = new TextView(context);
		setTextViewStyle(textView, style);
		if (text != null) {
			textView.setText(text);
		}
		addView(textView, params != null ? params : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return textView;
	}

	public void setTextViewStyle(TextView textView, TextViewStyle style) {
		if (style == TextViewStyle.LABEL) {
			textView.setTextSize(15);
			textView.setTextColor(Color.GRAY);
		} else {
			textView.setTextSize(17);
			textView.setTextColor(Color.BLACK);
		}
	}

	/** Shows the HTML of a question (as the school's HtmlReloverAction gives it) in the text view. */
	public void showHtml(String html, TextView textView) {
		HtmlReloverAction action = HomeworkActivity.dataComponent.getHtmlReloverAction();
		if (html != null && action != null) {
			html = action.getHtml(html);
		}
		textView.setText(html == null ? "" : Html.fromHtml(html));
	}

	public String getSelectedAnswerTxt(String answer) {
		return "你的答案：" + (TextUtils.isEmpty(answer) ? "未作答" : answer);
	}

	public String getAnswerTxt(String answer) {
		return "正确答案：" + (answer == null ? "" : answer);
	}

	public String getAnswerTipsTxt(String tips) {
		return "答案解析：" + (tips == null ? "" : tips);
	}
}
