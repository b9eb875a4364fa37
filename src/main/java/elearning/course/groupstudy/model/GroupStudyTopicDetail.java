package elearning.course.groupstudy.model;

/**
 * 话题回复model
 * 
 */
public class GroupStudyTopicDetail {
	/**话题Id**/
	public String id;
	
	/**话题标题**/
	public String title;
	
	/**话题内容**/
	public String detail;
	
	/**话题发帖人**/
	public String userName;
	
	/**话题发帖时间**/
	public String createdTime;
	
	/**话题支持数**/
	public int up;
	
	/**话题反对数**/
	public int down;
	
    /**
     * Statistics about the poster, kept apart from the topic's own fields. The post counts cover
     * the current month; score is a total.
     */
    public UserInfo userinfo;
    
    public static class UserInfo{
    	/**发帖人本月帖数**/
    	public int topicCount;
    	 
    	/**发帖人本月精华帖数**/
    	public int essenceCount;
    	
    	/**总积分**/
    	public int score;
    	
    	/**用户最后一次登录时间**/
    	public String lastLoginTime;
    }

}
