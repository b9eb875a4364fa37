/*
 * Supplies the per-option strings a single-choice view needs. The option id serves as the tag, and
 * the label and text are shown with the first <br/> removed. The order number is the label.
 */
package elearning.work.homework.view;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.model.question.BaseSingleQuestion;
import elearning.base.course.homework.base.view.question.BaseSingleQuestionView;
import elearning.work.homework.util.StringUtil;

public class SingleView extends BaseSingleQuestionView {

	public SingleView(HomeworkActivity context, BaseSingleQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	public void save() {
		
	}

	@Override
	protected String getOptionTag(BaseQuestionOption option) {
		return option.id;
	}

	@Override
	protected String getAnswer(int index,BaseQuestionOption option) {
		// The recorded answer is just the chosen option's label, such as "B"; index is unused.
		return option.label;
	}

	@Override
	public String getOptionText(int questionOrder, BaseQuestionOption option) {
		return option.label  + " " + StringUtil.replaceBr(option.text);
	}

	@Override
	public String getLabel(int questionOrder) {
		// For example, order 4 gives "4".
		return questionOrder+"";
	}

}
