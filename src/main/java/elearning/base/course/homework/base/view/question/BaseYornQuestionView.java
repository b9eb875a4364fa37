/*
 * A yes/no question view that adds only a radioGroup field for subclasses. BaseQuestionView's
 * constructor calls showOption before this constructor's body runs, so a subclass creates the
 * group there.
 */
package elearning.base.course.homework.base.view.question;

import android.widget.RadioGroup;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.question.BaseYornQuestion;
import elearning.base.course.homework.base.view.question.base.BaseQuestionView;

/**
 * A yes/no question; each school draws its choices into radioGroup.
 */
public abstract class BaseYornQuestionView extends BaseQuestionView {

	/**
	 * Not set in this class, so it stays null unless a subclass assigns it.
	 */
	protected RadioGroup radioGroup;

	public BaseYornQuestionView(HomeworkActivity context, BaseYornQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}
}
