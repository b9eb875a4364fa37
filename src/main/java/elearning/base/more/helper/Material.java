package elearning.base.more.helper;

/**
 * A review file (复习资料) to download: its address and size in bytes.
 */
public class Material {

	public String title;
	public String url;
	public long size;
}
