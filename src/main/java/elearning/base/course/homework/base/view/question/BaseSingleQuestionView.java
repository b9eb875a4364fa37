/*
 * Draws the options as radio buttons in one RadioGroup and checks the one whose answer equals
 * studentAnswer. On a choice it writes that answer into the question and saves the question
 * through the cache manager. BaseComprehendQuestionView builds one of these per sub-question, and
 * all of them share its cache manager.
 */
package elearning.base.course.homework.base.view.question;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;

/**
 * A single choice question: one radio button per option; the chosen option's answer becomes the
 * student's answer.
 */
public class BaseSingleQuestionView extends BaseQuestionView {

	public BaseSingleQuestionView(HomeworkActivity context, BaseSingleQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		BaseQuestionOption[] options = ((BaseSingleQuestion) question).options;
		if (options == null) {
			return;
		}
		RadioGroup radioGroup = new RadioGroup(context);
		addView(radioGroup);
		for (int i = 0; i < options.length; i++) {
			final String answer = getAnswer(i, options[i]);
			RadioButton radio = new RadioButton(context);
			setTextViewStyle(radio, TextViewStyle.NORMAL);
			showHtml(getOptionText(question.order, options[i]), radio);
			radio.setTag(getOptionTag(options[i]));
			radioGroup.addView(radio);
			// The saved choice is restored before any listener is set, so restoring it calls no
			// save.
			radio.setChecked(TextUtils.equals(question.studentAnswer, answer));
			if (showAnswer) {
				radio.setEnabled(false);
			} else {
				radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Checking a button makes the group uncheck the one before, which also
						// fires with isChecked false. Only the newly checked button writes and
						// saves.
						if (isChecked) {
							question.studentAnswer = answer;
							save();
						}
					}
				});
			}
		}
	}

	protected String getOptionTag(BaseQuestionOption option) {
		return option.id;
	}

	/** The answer that choosing the option gives. */
	protected String getAnswer(int index, BaseQuestionOption option) {
		// With label answers, choosing "B. text" stores "B", which isRight then compares with
		// correctAnswer.
		return option.label;
	}

	public String getOptionText(int questionOrder, BaseQuestionOption option) {
		return option.label + ". " + option.text;
	}

	@Override
	public void save() {
		cacheManager.save(question);
	}
}
