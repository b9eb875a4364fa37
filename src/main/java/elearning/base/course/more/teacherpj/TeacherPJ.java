package elearning.base.course.more.teacherpj;

/**
 * A student's rating of the teacher of a course: a score out of 100 and a comment.
 */
public class TeacherPJ {
	public String courseId;
	public int score;
	public String comments;
}
