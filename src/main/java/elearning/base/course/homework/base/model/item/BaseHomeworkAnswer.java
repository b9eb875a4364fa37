package elearning.base.course.homework.base.model.item;

import elearning.base.course.homework.base.model.question.BaseQuestion;

/**
 * The questions of one homework with their correct answers.
 */
public class BaseHomeworkAnswer {
	public BaseQuestion[] questions;
}
