package elearning.base.course.homework.base.model.question;

import elearning.base.course.homework.base.model.item.BaseQuestionOption;

/**
 * A question answered by choosing among options.
 */
public abstract class BaseChooseQuestion extends BaseQuestion {
	public BaseQuestionOption[] options;
}
