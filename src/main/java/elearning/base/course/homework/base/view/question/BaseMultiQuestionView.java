/*
 * Draws one check box per option and rebuilds the whole answer from every box on each change. The
 * boxes array is filled as the loop runs, and a listener only runs after a tap, so it sees every
 * box. studentAnswer and studentAnswers are both written before save, which a subclass supplies.
 */
package elearning.base.course.homework.base.view.question;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;

/**
 * A multiple choice question: one check box per option. The answers of the checked options are
 * the student's answers (studentAnswers), joined by getAnswer into studentAnswer.
 */
public abstract class BaseMultiQuestionView extends BaseQuestionView {

	public BaseMultiQuestionView(HomeworkActivity context, BaseMultiQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		final BaseMultiQuestion multiQuestion = (BaseMultiQuestion) question;
		final BaseQuestionOption[] options = multiQuestion.options;
		if (options == null) {
			return;
		}
		final CheckBox[] boxes = new CheckBox[options.length];
		for (int i = 0; i < options.length; i++) {
			CheckBox box = new CheckBox(context);
			setTextViewStyle(box, TextViewStyle.NORMAL);
			showHtml(getOptionText(question.order, options[i]), box);
			box.setTag(getOptionTag(options[i]));
			// A box starts checked when getAnswer for that option alone, with an empty answer so
			// far, is in studentAnswers. The listener adds entries built the same way, so saved
			// choices restore.
			box.setChecked(multiQuestion.studentAnswers.contains(getAnswer("", i, options[i])));
			// In answer mode no listener is set, so nothing is written or saved.
			if (showAnswer) {
				box.setEnabled(false);
			} else {
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						String answer = "";
						// The list is cleared and refilled from all boxes, not just the tapped
						// one, so unchecking a box drops its entry.
						multiQuestion.studentAnswers.clear();
						for (int j = 0; j < options.length; j++) {
							if (boxes[j].isChecked()) {
								// Folds over the checked boxes in order. With boxes 0 and 2
								// checked this gives getAnswer(getAnswer("", 0, A), 2, C); the
								// joined text depends on the subclass.
								answer = getAnswer(answer, j, options[j]);
								multiQuestion.studentAnswers.add(getAnswer("", j, options[j]));
							}
						}
						question.studentAnswer = answer;
						save();
					}
				});
			}
			boxes[i] = box;
			addView(box);
		}
	}

	protected abstract String getOptionTag(BaseQuestionOption option);

	/** The answer so far with the option's answer added. */
	protected abstract String getAnswer(String answer, int index, BaseQuestionOption option);

	public abstract String getOptionText(int questionOrder, BaseQuestionOption option);
}
