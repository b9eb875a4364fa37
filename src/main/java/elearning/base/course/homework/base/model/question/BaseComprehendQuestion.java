package elearning.base.course.homework.base.model.question;

/**
 * A group question (cloze, reading comprehension): a text with sub-questions, which carry the
 * answers.
 */
public class BaseComprehendQuestion extends BaseQuestion {
	public BaseQuestion[] questions;
}
