/*
 * Holds the JSON parameter names and response keys for the course-guide requests: GuideList for
 * the paged guide list and GuideDetail for a single item's detail.
 */
package elearning.course.guide.constant;

public interface GuideConstant {
    /**
     * CourseGuideManager sends PageSize, PageIndex, SessionKey, CourseId and SemesterId as request
     * parameters. It reads Data, Total and the GuideList item keys from the reply.
     */
    interface GuideList {
        String PAGE_SIZE = "PageSize";

        String PAGE_INDEX = "PageIndex";

        String SESSION_KEY = "SessionKey";

        String COURSE_ID = "CourseId";

        String SEMESTER_ID = "SemesterId";

        /**
         * 返回的数据节点
         */
        String DATA = "Data";

        /**
         * 总条数
         */
        String TOTAL = "Total";

        /**
         * 学习指南列表的列表项目
         */
        String GUIDE_LIST = "GuideList";

        /**
         * 学习指南ID
         */
        String ID = "Id";

        /**
         * 标题
         */
        String TITLE = "Title";

        /**
         * 发布者
         */
        String PUBLISHER = "Publisher";

        /**
         * 发布时间
         */
        String PUBLISH_TIME = "PublishTime";

        int PAGE_SIZE_DEFAULT = 20;
    }

    /**
     * Used by CourseNoticeDetailManager. NOTICE_ID is sent only for notices, while guide details
     * send a literal GuideId key instead.
     */
    interface GuideDetail {
        String SESSION_KEY = "SessionKey";

        String OPEN_COURSE_ID = "OpenCourseId";

        String NOTICE_ID = "NoticeId";

        /**
         * 返回的数据节点
         */
        String DATA = "Data";

        /**
         * 标题
         */
        String TITLE = "Title";

        /**
         * 内容
         */
        String CONTENT = "Content";
    }

}
