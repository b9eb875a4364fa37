package elearning.base.util.download;

import java.io.File;
import java.net.URI;

/**
 * Keeps the files of a course downloaded from the server under the course's cache path, laid out as
 * on the server, so pages keep finding the pictures they name relatively.
 */
public class LocalFileArchiver {

	/**
	 * Where url is kept under cachePath: cachePath followed by the url's path, e.g.
	 * "http://host/files/c1/a.html" gives cachePath + "/files/c1/a.html".
	 */
	public static String getLocalPath(String cachePath, String url) {
		String path;
		try {
			path = new URI(url).getPath();
		} catch (Exception e) {
			// Not a valid URI (e.g. unescaped spaces): take what follows the host.
			int start = url.indexOf("/", url.indexOf("://") + 3);
			path = start < 0 ? "/" + url.hashCode() : url.substring(start);
		}
		return cachePath + path;
	}

	/**
	 * Deletes the course's cache with everything in it.
	 */
	public static void destory(String cachePath) {
		FileUtil.deleteDir(new File(cachePath));
	}
}
