package elearning.course.groupstudy.model;

/**
 * 话题item
 * 
 */
public class GroupStudyTopicItem {
	/**话题Id**/
	public String id;
	
	/**帖子标题**/
	public String title;
	
	/**帖子内容**/
	public String detail;
	
	/**帖子发帖人**/
	public String userName;
	
	/**帖子回复数量**/
	public int reNum;
	
	/**帖子点击数**/
	public int click;
	
	/**帖子发帖时间**/
	public String createdTime;
	
	/**帖子最后一次回复时间**/
	public String lastPostTime;
	
	/**帖子最后一次回复人**/
	public String lastPostUser;
}
