package elearning.base.course.homework.base.model.question;

import android.text.TextUtils;

/**
 * One question. type is the school's type code, order the 1-based number shown.
 */
public abstract class BaseQuestion {
	public String id;
	public int type;
	public String name;
	public int order;
	public double score;
	public String subject;
	public String correctAnswer;
	public String studentAnswer;
	public String answerTips;

	/**
	 * Whether the student's answer is the correct one.
	 */
	public boolean isRight() {
		return !TextUtils.isEmpty(correctAnswer) && correctAnswer.equals(studentAnswer);
	}
}
