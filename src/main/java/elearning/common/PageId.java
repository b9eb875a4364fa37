/*
 * Integer page ids that identify the screens of the course area and of the online homework flow.
 * MyCoursePageId adds its ids to those inherited from PageIdBase.CoursePageId, so its values share
 * that set of numbers. OnlineHomeworkPageId derives all of its levels from one base value.
 */
package elearning.common;

import elearning.base.common.constants.PageIdBase;

/**
 * <strong>页面编号</strong><br>
 */
public interface PageId {

    /**
     * 我的课程页面编号
     * 
     */
    public interface MyCoursePageId extends PageIdBase.CoursePageId {
        /**
         * Ids 137 to 156 run in steps of one, apart from NOTICE_DETAIL, which uses 1422.
         */
        public static final int USUAL_SCORE = 137;    //平时成绩
        public static final int ANSWER_QUESTION = 138;  //问答
        public static final int ANSWER_QUESTION_DETAIL = 139;  //问答详情
        public static final int ADD_ANSWER = 140; //添加回答
        public static final int ADD_QUESTION = 141; //添加问题

	    public static final int GUIDE_LIST = 142; //学习指导列表
	    public static final int NOTICE_LIST = 143; //课程公告列表
	    public static final int NOTICE_DETAIL = 1422; //课程公告内容
	    public static final int GUIDE_DETAIL = 144; //学习指导内容
	    public static final int GROUP_STUDY = 145; //小组学习
	    public static final int GROUP_DETAIL = 146; //小组学习详情
	    public static final int GROUP_TOPIC = 147; //小组讨论
	    public static final int GROUP_TOPIC_DETAIL = 148; //小组讨论详情
	    public static final int GROUP_STUDY_ADD_TOPIC = 149; //小组讨论添加
	    public static final int GROUP_STUDY_TOPIC_REPLY = 150; //小组讨论回复
	    public static final int GROUP_STUDY_RESULT_COMMIT = 151; //小组讨论评价作业
	    public static final int GROUP_STUDY_TOPIC_DETAIL = 152; //小组讨论查看题目
	    public static final int DISCUSS_LIST = 153; //讨论列表
	    public static final int DISCUSS_DETAIL = 154; //讨论详情
	    public static final int DISCUSS_CREATE = 155; //讨论创建
	    public static final int DISCUSS_REPLE = 156; //讨论回复


        public static final int ONLINE = 173;
    }

    /**
     * 在线作业流程
     * 
     */
    public interface OnlineHomeworkPageId {
        /**
         * Each level is BASE plus its number, so LEVEL_1 is 1101 and LEVEL_8 is 1108; changing
         * BASE moves all eight together.
         */
        public static final int BASE = 1100,
                LEVEL_1 = BASE + 1,
                LEVEL_2 = BASE + 2,
                LEVEL_3 = BASE + 3,
                LEVEL_4 = BASE + 4,
                LEVEL_5 = BASE + 5,
                LEVEL_6 = BASE + 6,
                LEVEL_7 = BASE + 7,
                LEVEL_8 = BASE + 8;
    }
}
