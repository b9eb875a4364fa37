/*
 * Builds the UFS server's request addresses: most getters append a fixed path to
 * AppBuildConfig.URL_UFS, build the string on every call and keep no state. The course notice
 * detail is the one exception and takes its address from UrlHelper. Callers pass the result to
 * CSInteraction.post together with their UFSParams, as DZKDPatchManager does for courseware
 * patches.
 */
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
        // This path sits under Track like the InsertTimes one, not under Course.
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

    /** 论坛版块 */
    public static String getBBSCategoryListUrl() {
        return AppBuildConfig.URL_UFS + "/BBS/CategoryList";
    }

    /** 版块的帖子列表 */
    public static String getBBSTopicListUrl() {
        return AppBuildConfig.URL_UFS + "/BBS/TopicList";
    }

    /** 帖子及其回复 */
    public static String getBBSTopicDetailUrl() {
        return AppBuildConfig.URL_UFS + "/BBS/TopicDetail";
    }

    public static String getBBSCreateTopicUrl() {
        return AppBuildConfig.URL_UFS + "/BBS/CreateTopic";
    }

    public static String getBBSReplyTopicUrl() {
        return AppBuildConfig.URL_UFS + "/BBS/ReplyTopic";
    }

    /** The same endpoint as the school's notice detail. */
    public static String getCourseNoticeDetailUrl() {
        // This address follows UrlHelper's base, not URL_UFS, so changing URL_UFS does not move
        // it.
        return UrlHelper.getCourseNoticeDetail();
    }

    /** The signed-in student's terms and courses. */
    public static String getStudentCourseListUrl() {
        return AppBuildConfig.URL_UFS + "/Course/StudentCourseList";
    }

    /** Every course of one term of a school. */
    public static String getCollegeCourseListUrl() {
        return AppBuildConfig.URL_UFS + "/Course/CollegeCourseList";
    }

    public static String getCoursewarePatchUrl() {
        // DZKDPatchManager.init posts SessionKey and CourseId here. It keeps the answer per course
        // only when the answer is OK and its Data parses as a list.
        return AppBuildConfig.URL_UFS + "/Course/CoursewarePatch";
    }

    public static String getInsertTimesUrl() {
        return AppBuildConfig.URL_UFS + "/Track/InsertTimes";
    }
}
