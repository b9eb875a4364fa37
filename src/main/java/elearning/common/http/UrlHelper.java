/*
 * Builds the full server addresses for course, exercise and payment requests. Every method joins
 * AppBuildConfig.URL_UFS with a fixed path, so changing that base redirects every endpoint at
 * once. Because each path begins with "/", the base should not end with one. The class holds no
 * state and has only static methods. getCreateTopicUrl and getReplyTopicUrl call the add-topic
 * methods rather than repeating their paths.
 */
package elearning.common.http;

import elearning.base.common.config.environment.AppBuildConfig;

/**
 * <strong>地址辅助</strong><br>
 *
 */
public abstract class UrlHelper {


	/**
	 * Target of the POST that AddQuestionManager makes to save a new course question.
	 */
	public static String getSaveQuestion() {
		return AppBuildConfig.URL_UFS + "/Course/CourseAddQuestion";
	}

	/**
	 * Target of the POST that AddAnswerManager makes to save a reply to a question.
	 */
	public static String getSaveAnswerUrl() {
		return AppBuildConfig.URL_UFS + "/Course/CourseAddAnswer";
	}

	public static String getCourseGuideUrl() {
		return AppBuildConfig.URL_UFS + "/Course/CourseGuideList";
	}

	public static String getCourseNoticeDetail() {
		return AppBuildConfig.URL_UFS + "/Course/CourseNoticeDetail";
	}

    public static String getCourseGuideDetail() {
        return AppBuildConfig.URL_UFS + "/Course/CourseGuideDetail";
    }

    public static String getGroupStudyUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyList";
    }

    public static String getGroupStudyCommentUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyTeacherComment";
    }

    public static String getGroupStudyDetailUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyDetail";
    }


    /**
     * Group study topics and general course topics use separate endpoints; most group-study
     * methods here have a course-topic counterpart, such as getTopicListUrl just below.
     */
    public static String getGroupStudyTopicUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyTopicList";
    }
    public static String getTopicListUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GetTopicList";
    }
    public static String getGroupStudyTopicDetailUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyTopicDetail";
    }
    /**
     * getTopicDetailUrl is the course-topic counterpart of getGroupStudyTopicDetailUrl above.
     */
    public static String getTopicDetailUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GetTopicDetail";
    }

    public static String getGroupStudyCommitResultUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyCommitResult";
    }

    public static String getAddGroupStudyTopicUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyTopicCreate";
    }

    public static String getAddGroupStudyReplyUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyTopicReply";
    }

    public static String getAddTopicUrl() {
        return AppBuildConfig.URL_UFS + "/Course/CreateTopic";
    }

    public static String getAddTopicReplyUrl() {
        return AppBuildConfig.URL_UFS + "/Course/ReplyTopic";
    }

    public static String getGroupStudyTopicSearchUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GroupStudyTopicSearch";
    }

    public static String getSearchTopicUrl() {
        return AppBuildConfig.URL_UFS + "/Course/SearchTopic";
    }

    /**
     * The three exercise endpoints (list, detail and answer upload) sit under /Exercise rather
     * than /Course.
     */
    public static String getExamListUrl() {
        return AppBuildConfig.URL_UFS + "/Exercise/GetExerciseList";
    }

    public static String getExamDetailUrl() {
        return AppBuildConfig.URL_UFS + "/Exercise/ExerciseDetail";
    }

    public static String getUploadExamAnswersUrl() {
        return AppBuildConfig.URL_UFS + "/Exercise/SaveExerciseAnswers";
    }


    public static String getOnlineCourseCataloguesUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GetOnlineCourseCatalogues";
    }

    public static String getOnlineCourseVideoUrl() {
        return AppBuildConfig.URL_UFS + "/Course/GetOnlineCourseVideo";
    }

    /**
     * The base framework's discussion and payment calls. Create and reply are the same endpoints
     * as add topic and add topic reply.
     */
    public static String getCreateTopicUrl() {
        // Because this delegates, a change to the path in getAddTopicUrl also changes this result.
        return getAddTopicUrl();
    }

    /**
     * Same rule as above: this result follows getAddTopicReplyUrl.
     */
    public static String getReplyTopicUrl() {
        return getAddTopicReplyUrl();
    }

    public static String getUploadImageUrl() {
        return AppBuildConfig.URL_UFS + "/Course/UploadImage";
    }

    public static String getUpDownUrl() {
        return AppBuildConfig.URL_UFS + "/Course/TopicUpDown";
    }

    /**
     * From here on, the endpoints sit under /Pay and cover payment info, orders and student
     * activation.
     */
    public static String getPayInfoUrl() {
        return AppBuildConfig.URL_UFS + "/Pay/GetPayInfo";
    }

    public static String getAddOrderUrl() {
        return AppBuildConfig.URL_UFS + "/Pay/AddOrder";
    }

    public static String getCheckOrderStatusUrl() {
        return AppBuildConfig.URL_UFS + "/Pay/CheckOrderStatus";
    }

    public static String getCheckIsStudentNeedPayUrl() {
        return AppBuildConfig.URL_UFS + "/Pay/CheckIsStudentNeedPay";
    }

    public static String getStudentOrdersUrl() {
        return AppBuildConfig.URL_UFS + "/Pay/GetStudentOrders";
    }

    public static String getActivateStudentUrl() {
        return AppBuildConfig.URL_UFS + "/Pay/ActivateStudent";
    }
}
