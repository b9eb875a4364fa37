package elearning.base.course.homework.base.view.question;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.question.BaseComprehendQuestion;
import elearning.base.course.homework.base.model.question.BaseQuestion;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;

/**
 * A group question (cloze, reading): its text, then each sub-question (single choice) with its own
 * options, answer and saving.
 */
public class BaseComprehendQuestionView extends BaseQuestionView {

	public BaseComprehendQuestionView(HomeworkActivity context, BaseComprehendQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void showOption() {
		BaseQuestion[] questions = ((BaseComprehendQuestion) question).questions;
		if (questions == null) {
			return;
		}
		for (BaseQuestion subQuestion : questions) {
			addView(new BaseSingleQuestionView(context, (BaseSingleQuestion) subQuestion, cacheManager, showAnswer));
		}
	}

	/** The sub-questions show their answers. */
	@Override
	public void showAnswer() {
	}

	/** The sub-questions keep their answers. */
	@Override
	public void save() {
	}
}
