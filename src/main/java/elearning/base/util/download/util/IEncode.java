package elearning.base.util.download.util;

/**
 * Turns a task's url into the one that is fetched.
 */
public interface IEncode {
	String getUrl(String raw);
}
