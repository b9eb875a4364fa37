package elearning.base.more.push.news;

/**
 * One news item with its content (HTML); publishedTime is already formatted for display.
 */
public class AcademyInfo {

	public String id;
	public int typeId;
	public String title;
	public String publishedTime;
	public String publisher;
	public String content;
}
