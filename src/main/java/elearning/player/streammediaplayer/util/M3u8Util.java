package elearning.player.streammediaplayer.util;

import config.ResourceFactory;

/**
 * Where the files of HLS streams are kept.
 */
public class M3u8Util {

    // BASE/video/<course>/<playlist>/<file name of url>
    public static String getAbsolutePath(String url, String courseId, String m3u8Name) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        return ResourceFactory.BASE_PATH_ON_SDCARD + "/video/" + courseId + "/" + m3u8Name + "/" + name;
    }
}
