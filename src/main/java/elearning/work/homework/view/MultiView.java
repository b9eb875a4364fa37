/*
 * Supplies the per-option strings a multiple-choice view needs. The option id serves as the tag,
 * label plus text is shown, the order number is the label, and answers are built as
 * comma-separated labels.
 */
package elearning.work.homework.view;

import android.text.TextUtils;

import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.manager.BaseHomeworkCacheManager;
import elearning.base.course.homework.base.model.item.BaseQuestionOption;
import elearning.base.course.homework.base.model.question.BaseMultiQuestion;
import elearning.base.course.homework.base.view.question.BaseMultiQuestionView;
import elearning.work.homework.util.StringUtil;

public class MultiView extends BaseMultiQuestionView{


	public MultiView(HomeworkActivity context, BaseMultiQuestion question,
			BaseHomeworkCacheManager cacheManager, boolean showAnswer) {
		super(context, question, cacheManager, showAnswer);
	}

	@Override
	protected String getOptionTag(BaseQuestionOption option) {
		return option.id;
	}

	@Override
	public String getOptionText(int questionOrder, BaseQuestionOption option) {

		// For example, label "A" with text "x<br/>y" displays as "A xy".
		return option.label   + " " + StringUtil.replaceBr(option.text);
	}

	@Override
	public String getLabel(int questionOrder) {
		return questionOrder+"";
	}

	@Override
	protected String getAnswer(String answer,int index,BaseQuestionOption option) {
		// The comma is added only after an existing label: "" plus B gives "B", and "A" plus B
		// gives "A,B".
		if(!TextUtils.isEmpty(answer)){
			answer += ",";
		}
		return answer +option.label;
	}

	@Override
	public void save() {
		
	}

}
