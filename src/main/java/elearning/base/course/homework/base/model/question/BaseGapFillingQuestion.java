package elearning.base.course.homework.base.model.question;

/**
 * A question answered by typing the text of its gaps.
 */
public class BaseGapFillingQuestion extends BaseQuestion {
}
