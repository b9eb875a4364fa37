/*
 * Renders a gap-filling question as one text field added to this view. In answer mode the field is
 * locked and shows the correct answer in red. Otherwise every edit is copied straight into the
 * question's studentAnswer, so the typed text is kept on the question object as the user types.
 */
package elearning.work.homework.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.question.BaseGapFillingQuestion;
import elearning.base.course.homework.base.view.question.BaseGapFillingQuestionView;

public class GapFillingView extends BaseGapFillingQuestionView {

	public GapFillingView(HomeworkActivity context,
			BaseGapFillingQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void save() {
		
	}

	@Override
	public void showOption() {

		final BaseGapFillingQuestion question=	getQuestion();
		EditText edit = new EditText(context);
		edit.setFocusable(true); 
		edit.setFocusableInTouchMode(true); 
		
		//获取已填的答案，如果有的话
		if(!TextUtils.isEmpty(question.studentAnswer)){
			edit.setText(question.studentAnswer);
		}
		
		if (showAnswer) {
			String answer = question.correctAnswer;
			if (!TextUtils.isEmpty(answer)) {
				edit.setText("正确"+answer);
				edit.setTextColor(Color.RED);
			}
			// The field is disabled whether or not a correct answer exists.
			edit.setEnabled(false);
		} else {
			
			edit.setHint("请输入答案,例如：答案1、答案2、答案3...");
		    edit.addTextChangedListener(new TextWatcher(){

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Runs on every keystroke, so studentAnswer always matches the field,
					// including an empty string once it is cleared.
					question.studentAnswer=s.toString();
					
				}

				@Override
				public void afterTextChanged(Editable s) {
				}});
		}
		addView(edit, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	}

}
