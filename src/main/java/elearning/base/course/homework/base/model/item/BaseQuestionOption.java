package elearning.base.course.homework.base.model.item;

/**
 * One option of a choice question: its label ("A"), text and id.
 */
public class BaseQuestionOption {
	public String label;
	public String text;
	public String id;
}
