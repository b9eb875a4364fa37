package elearning.base.framework.common.connection.http.url;

import elearning.base.common.config.environment.AppBuildConfig;
import elearning.common.http.UrlHelper;

/**
 * Addresses of the UFS server: AppBuildConfig.URL_UFS followed by a fixed path.
 */
public class UFSUrlHelper {

    /** 学生登录，返回学生信息 */
    public static String getStudentInfoUrl() {
        return AppBuildConfig.URL_UFS + "/Student/Login";
    }

    public static String getTrackCrashLogUrl() {
        return AppBuildConfig.URL_UFS + "/Track/CrashLog";
    }

    public static String getCourseQAListUrl() {
        return AppBuildConfig.URL_UFS + "/Course/CourseQAList";
    }

    public static String getAnswersUrl() {
        return AppBuildConfig.URL_UFS + "/Course/CourseAnswerList";
    }

    public static String getCourseEstimateUrl() {
        return AppBuildConfig.URL_UFS + "/Course/CourseEstimate";
    }

    public static String getCommitCourseEstimate() {
        return AppBuildConfig.URL_UFS + "/Course/CommitCourseEstimate";
    }

    public static String getCourseNoticeListUrl() {
        return AppBuildConfig.URL_UFS + "/Course/CourseNoticeList";
    }

    /** The same endpoint as the school's notice detail. */
    public static String getCourseNoticeDetailUrl() {
        return UrlHelper.getCourseNoticeDetail();
    }
}
