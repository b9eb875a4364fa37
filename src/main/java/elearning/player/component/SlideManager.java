package elearning.player.component;

import java.util.Locale;

/**
 * Tells the kind of a content by the extension of its path.
 */
public class SlideManager {

    private static final String[] IMG = {".jpg", ".jpeg", ".png", ".gif", ".bmp"};
    private static final String[] AUDIO = {".mp3", ".wav", ".wma", ".aac", ".m4a", ".amr", ".ogg"};
    private static final String[] VIDEO = {".mp4", ".flv", ".3gp", ".avi", ".mkv", ".rmvb", ".m3u8"};

    /**
     * IMG, AUDIO or VIDEO by the extension (a URL's query left out); anything else is HTML.
     */
    public static SlideNode.ContentType getContentType(String path) {
        if (path == null) {
            return SlideNode.ContentType.HTML;
        }
        String p = path.toLowerCase(Locale.US);
        int query = p.indexOf('?');
        if (query >= 0) {
            p = p.substring(0, query);
        }
        if (endsWith(p, IMG)) {
            return SlideNode.ContentType.IMG;
        }
        if (endsWith(p, AUDIO)) {
            return SlideNode.ContentType.AUDIO;
        }
        if (endsWith(p, VIDEO)) {
            return SlideNode.ContentType.VIDEO;
        }
        return SlideNode.ContentType.HTML;
    }

    private static boolean endsWith(String path, String[] extensions) {
        for (String extension : extensions) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
