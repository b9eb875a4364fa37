package elearning.base.course.homework.base.model.question;

/**
 * A yes/no (judgement) question.
 */
public class BaseYornQuestion extends BaseQuestion {
}
