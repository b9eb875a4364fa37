/*
 * Maps a path's extension to a MIME type from a fixed table, with application/octet-stream as the
 * default.
 */
package msf;

import java.util.HashMap;

/**
 * MIME types of the files the local server sends, by extension.
 */
public class MIME {
	/**
	 * Keys are lower-case extensions without the dot; the static block fills the table once and
	 * nothing shown changes it afterwards.
	 */
	private static final HashMap<String, String> TYPES = new HashMap<String, String>();

	static {
		TYPES.put("htm", "text/html");
		TYPES.put("html", "text/html");
		TYPES.put("css", "text/css");
		TYPES.put("js", "application/javascript");
		TYPES.put("json", "application/json");
		TYPES.put("xml", "text/xml");
		TYPES.put("txt", "text/plain");
		TYPES.put("png", "image/png");
		TYPES.put("jpg", "image/jpeg");
		TYPES.put("jpeg", "image/jpeg");
		TYPES.put("gif", "image/gif");
		TYPES.put("bmp", "image/bmp");
		TYPES.put("svg", "image/svg+xml");
		TYPES.put("mp3", "audio/mpeg");
		TYPES.put("mp4", "video/mp4");
		TYPES.put("flv", "video/x-flv");
		TYPES.put("ts", "video/mp2t");
		TYPES.put("m3u8", "application/vnd.apple.mpegurl");
		TYPES.put("swf", "application/x-shockwave-flash");
		TYPES.put("pdf", "application/pdf");
	}

	public static String getMimeTypeByPath(String path) {
		String type = null;
		int dot = path.lastIndexOf('.');
		// The dot must come after the last slash, so /a.b/file has no extension. The lookup
		// ignores case, so /x/Clip.MP4 gives video/mp4, while file. and a.tar.gz fall back to the
		// default.
		if (dot >= 0 && dot > path.lastIndexOf('/')) {
			type = TYPES.get(path.substring(dot + 1).toLowerCase());
		}
		return type == null ? "application/octet-stream" : type;
	}
}
