package elearning.base.more.helper;

/**
 * A mock exam paper (模拟试题); content is its HTML.
 */
public class Simulation {

	public String id;
	public String title;
	public String content;
}
