package elearning.base.course.more.estimate;

/**
 * One item of the course evaluation: rated up to totalScore, or answered by a memo when totalScore
 * is 0.
 */
public class CourseEstimateItem {
	public String id;
	public String paramContent;
	public int totalScore;
	public int score;
	public String memo;
}
