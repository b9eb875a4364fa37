package elearning.base.course.more.estimate;

/**
 * The course evaluation form: its items and a memo.
 */
public class CourseEstimate {
	public CourseEstimateItem[] courseEstimateItems;
	public String memo;
}
