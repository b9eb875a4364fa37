package elearning.course.answer.model;

/** 答疑问题
 * */
public class Question {
	/**
	 * Posting a new question counts as successful only when this is true.
	 */
	public boolean isResponseOK;
	/**问题Id*/
	public String id;
	/**课程Id */
	public String openCourseId;
	/** 问题标题*/
	public String title;
	/** 问题描述*/
	public String question;
	/** 发表的作者*/
	public String publisher;
	/**回复数目*/
	public int replyCount;
	/** 最后的回复者*/
	public String lastReplyer;
	/** 最后回复时间*/
	public String lastReplyTime;
}
