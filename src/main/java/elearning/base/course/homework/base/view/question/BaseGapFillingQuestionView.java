/*
 * A question view for typed answers that adds only a typed accessor. BaseQuestionView's
 * constructor draws the name and subject and calls showOption before a subclass's own fields are
 * set, so a subclass draws its input in showOption.
 */
package elearning.base.course.homework.base.view.question;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.question.BaseGapFillingQuestion;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;

/**
 * A question answered by typing; each school draws its input.
 */
public abstract class BaseGapFillingQuestionView extends BaseQuestionView {

	public BaseGapFillingQuestionView(HomeworkActivity context, BaseGapFillingQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	/**
	 * The cast holds because the constructor accepts only a BaseGapFillingQuestion.
	 */
	public BaseGapFillingQuestion getQuestion() {
		return (BaseGapFillingQuestion) question;
	}
}
