package elearning.base.course.more.survey;

import java.util.List;

/**
 * A questionnaire of the school: single-choice questions, each answered by one option's label.
 */
public class Survey {
	public String id;
	public String title;
	public List<Question> questions;

	public static class Question {
		public String id;
		public String content;
		public List<String> labels;
		public List<String> options;
		/** The label chosen, null until one is. */
		public String answer;
	}
}
