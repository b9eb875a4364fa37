package elearning.base.course.matetial;

/**
 * One entry of a material list: a file (url) or a folder (no url; its id names the folder).
 */
public class CourseDownloadMaterial {
	public String id;
	public String name;
	public String url;
	/** The name the file is saved under. */
	public String fileName;
}
