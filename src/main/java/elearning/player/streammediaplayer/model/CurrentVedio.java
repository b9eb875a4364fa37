package elearning.player.streammediaplayer.model;

/**
 * The HLS video now playing: its course and playlist, which name the folder its files are kept in
 * (M3u8Util). Null while none is.
 */
public class CurrentVedio {
    private static String curCourseId;
    private static String curM3u8Name;

    public static String getCurCourseId() {
        return curCourseId;
    }

    public static String getCurM3u8Name() {
        return curM3u8Name;
    }
}
