package elearning.course.groupstudy.model;

/**
 * 小组学习明细Model
 * 
 */
public class GroupStudyDetail {

	/** 小组学习标题 **/
	public String title;

	/** 活动类型 **/
	public String activityType;

	/** 活动开始与结束时间 **/
	public String startTime;

	/** 活动开始与结束时间 **/
	public String endTime;

	/** 活动说明链接 **/
	public String introdution;

	/** 小组信息链接 **/
	public String teamInfo;

	/** 活动结果链接 **/
	public String result;

	/** 评价结果链接 */
	public String evaluation;

}
