/*
 * Displays a true/false question as a vertical radio group built from the question's options. In
 * answer mode it also prints the student's choice, the correct choice and the answer tips. Options
 * are keyed by id: each radio's tag holds the option id, and a stored studentAnswer equal to that
 * id pre-checks the radio. getMsgByKey turns a stored id back into option text. Selecting an
 * option writes its id into studentAnswer and then calls save.
 */
package elearning.work.homework.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import edu.zalteno.jldx.R;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.view.question.BaseYornQuestionView;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;
import elearning.work.homework.model.JudgementQuestion;

public class JudgementView extends BaseYornQuestionView {

	public JudgementView(HomeworkActivity context, JudgementQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}
	
	
	@Override
	public void save() {
		
	}

	@Override
	public void showAnswer() {

		// Both answers are stored as option ids, so each is mapped to its text before formatting;
		// an unmatched id shows as an empty string.
		showAnswer(getSelectedAnswerTxt(getMsgByKey(question.studentAnswer)));
		showAnswer(getAnswerTxt(getMsgByKey(question.correctAnswer)));
		showHtml(getAnswerTipsTxt(question.answerTips),showTextView(null,  null, BaseQuestionView.TextViewStyle.LABEL));

	}


	private void showAnswer(String answer) {
		showHtml(answer,showTextView(null, null, BaseQuestionView.TextViewStyle.LABEL));
	}
	
	/**
	 * 根据选项id取对应的选项文字，找不到时返回空串
	 * 
	 * */
	private String getMsgByKey(String answer){
		
		// The cast holds because the constructor only accepts a JudgementQuestion.
		JudgementQuestion jQuestion = (JudgementQuestion) this.question;
		
		for (BaseQuestionOption option : jQuestion.options) {
			
			if (TextUtils.equals(answer, option.id))
				return option.text;
		}
		return "";
	}
	@Override
	public void showOption() {
		radioGroup = new RadioGroup(getContext());
		radioGroup.setOrientation(RadioGroup.VERTICAL);
		radioGroup.setPadding(10, 10, 10, 10);
		this.addView(radioGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		JudgementQuestion jQuestion = (JudgementQuestion) this.question;
		if (jQuestion.options != null && jQuestion.options.length > 0) {
			int index = 0;
			for (BaseQuestionOption option : jQuestion.options) {
				index++;
				RadioButton radio = new RadioButton(getContext());
				setTextViewStyle(radio,BaseQuestionView.TextViewStyle.NORMAL);
				radio.setButtonDrawable(R.drawable.checkbox_style); 
				radio.setText(option.text);
				// View ids count from 1, so the second option gets id 2; the option id itself goes
				// in the tag.
				radio.setId(index);
				radio.setTag(option.id);
				radio.setGravity(Gravity.CENTER_VERTICAL);
				if(TextUtils.equals(question.studentAnswer, option.id)){
					radio.setChecked(true);
				}else{
					radio.setChecked(false);
				}
				if (showAnswer) {
					radio.setEnabled(false);
					// In answer mode the radios are disabled and use a different drawable, and the
					// student's choice stays checked.
					radio.setButtonDrawable(R.drawable.judge_answer_checkbox);
					
				} else {
					radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								// Only the newly checked radio acts, and the unchecked one's
								// callback is ignored. Concatenation turns the tag into a String.
								question.studentAnswer = buttonView.getTag() + "";
								save();
							}
						}
					});
			
				}
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				radioGroup.addView(radio, l);
			}
		}
	}
	
}
