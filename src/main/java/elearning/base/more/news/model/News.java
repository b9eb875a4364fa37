package elearning.base.more.news.model;

/**
 * One row of a news list. createTime is the publishing time in seconds as the information centre
 * gives it.
 */
public class News {

	public String id;
	public String typeId;
	public String title;
	public String managerName;
	public long createTime;
	public boolean isStudyCenterNews;
}
