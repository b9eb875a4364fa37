package elearning.course.answer.model;

import java.util.ArrayList;

/**Answer：回答内容 AnswerList:回答列表 */
public class Answer {
	/**
	 * The reply is counted as a successful post only when this is true.
	 */
	public boolean isResponseOK;
	/** 问题标题 */
	public String title;
	/** 问题内容 */
	public String content;
	/** 发送者 */
	public String author;
	/** 发送时间 */
	public String publishTime;
	/** 回答列表 */
	public ArrayList<Answer> answerslist;
	/** 角色 */
	public String role;

}
