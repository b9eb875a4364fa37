/*
 * True-or-false question type that also carries an options array, which QuestionParser fills from
 * "Options".
 */
package elearning.work.homework.model;

import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.model.question.BaseYornQuestion;

public class JudgementQuestion extends BaseYornQuestion {
	public BaseQuestionOption[] options;
}
