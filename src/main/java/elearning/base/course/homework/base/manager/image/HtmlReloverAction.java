package elearning.base.course.homework.base.manager.image;

/**
 * Resolves the HTML of a school's questions: the text to show and where its images lie.
 */
public abstract class HtmlReloverAction {

	/** The HTML to show for the HTML the server gave. */
	public abstract String getHtml(String html);

	/** The host that relative image sources are on. */
	public abstract String getHost();

	/**
	 * The URL of an image source: a source with a scheme as it is, one that starts with "//" on its own host,
	 * a relative one on getHost().
	 */
	public String getImageUrl(String imgSrc) {
		if (imgSrc == null || imgSrc.contains("://")) {
			return imgSrc;
		}
		if (imgSrc.startsWith("//")) {
			return "http:" + imgSrc;
		}
		return "http://" + getHost() + (imgSrc.startsWith("/") ? "" : "/") + imgSrc;
	}
}
