package elearning.course.groupstudy.model;

/**
 * 小组学习Model
 * 
 */
public class GroupStudy {

	/** 课程ID **/
	public String openCourseId;

	/** 小组学习ID **/
	public String id;

	/** 小组学习标题 **/
	public String title;

	/** 小组学习开始时间 **/
	public String startTime;

	/** 小组学习结束时间 **/
	public String endTime;

	/** 结论提交终止时间 **/
	public String commitTime;

	/** 小组学习说明 **/
	public String introduce;

	/** 小组学习的链接 **/
	public String url;

	/** 老师点评的链接 */
	public String teacher;

}
