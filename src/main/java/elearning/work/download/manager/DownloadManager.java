/*
 * Supplies the request parameters, storage subdirectory and file-name rule used by the course
 * material download base class. Each request carries the user's session key, plus a course id only
 * when one is set, and files go under a fixed subdirectory.
 */
package elearning.work.download.manager;

import android.text.TextUtils;

import elearning.base.common.App;
import elearning.base.course.matetial.CourseDataUpdateItemManager;
import elearning.base.course.matetial.CourseDownloadMaterial;
import elearning.base.course.matetial.Param;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class DownloadManager extends CourseDataUpdateItemManager {
    private static final String SUB_DIRECTORY = "/JLDXDE/";

    @Override
    protected void addParam(Param param, String courseId) {
        param.add("SessionKey", App.user.getUFSSesstionKey());
        // A null or empty id leaves CourseId out of the request entirely.
        if (!TextUtils.isEmpty(courseId)) {
            param.add("CourseId", courseId);
        }
    }

    @Override
    protected String getSubDir() {
        return SUB_DIRECTORY;
    }

    @Override
    protected void resolveFileName(CourseDownloadMaterial courseUpdateItem, String raw, JSONObject data) {
        String urlString = raw;
        try {
            // The name is GBK-decoded. If the charset is unsupported or the name is malformed, the raw value is kept.
            urlString = URLDecoder.decode(raw, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The name is everything after the last slash, so "dir/sub/a.doc" gives "a.doc"; a value
        // without a slash is kept whole because lastIndexOf returns -1 and the substring starts at
        // 0.
        courseUpdateItem.fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
    }

}
