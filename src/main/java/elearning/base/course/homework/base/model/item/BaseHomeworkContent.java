package elearning.base.course.homework.base.model.item;

import elearning.base.course.homework.base.model.question.BaseQuestion;

/**
 * The questions of one homework.
 */
public class BaseHomeworkContent {
	public String id;
	public String title;
	public BaseQuestion[] questions;
	/** The text of the last submit's result (its score). */
	public String latestScore;
	public boolean hasCompleted;
}
