package elearning.base.course.homework.base.model.question;

/**
 * A single choice question.
 */
public class BaseSingleQuestion extends BaseChooseQuestion {
	/** The id of the option the student chose, as the server keeps it. */
	public String studentAnswerId;
}
