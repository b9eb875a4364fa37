/*
 * Maps a CustomActivity action id to the Page shown for it, covering course scores, questions and
 * answers, course guide and notices, group study and discussion, homework and downloads. Several
 * page classes serve more than one id, told apart by the integer passed to their constructor. One
 * id starts OnlineActivity instead of returning a page; that case and any unmatched id return
 * null.
 */
package elearning;

import android.content.Intent;

import elearning.base.course.notice.page.NoticeDetailPage;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.common.PageId.MyCoursePageId;
import elearning.course.MyCoursePage;
import elearning.course.answer.page.AddAnswerPage;
import elearning.course.answer.page.AnswerListPage;
import elearning.course.answer.page.QuestionListPage;
import elearning.course.coursenotice.page.NoticePage;
import elearning.course.groupstudy.page.AddGroupStudyTopic;
import elearning.course.groupstudy.page.GroupStudyDetailPage;
import elearning.course.groupstudy.page.GroupStudyPage;
import elearning.course.groupstudy.page.GroupStudyTopicDetailPage;
import elearning.course.groupstudy.page.ToPicPage;
import elearning.course.guide.page.CourseGuidePage;
import elearning.course.guide.page.CourseNoticeDetailPage;
import elearning.course.online.OnlineActivity;
import elearning.course.score.page.ScorePage;
import elearning.work.common.page.WorkPage;
import elearning.work.download.page.DownloadPage;
import elearning.work.homework.page.HomeworkListPage;

/**
 * Page标识构造
 */
public class PageConstructor {


    /**
     * Initializer registers this as CustomActivity's page-init listener, building a fresh
     * PageConstructor for each call.
     */
    public Page getPage(int actionId, CustomActivity customActivity) {
        Page newPage = null;
        switch (actionId) {

            case MyCoursePageId.USUAL_SCORE:
                newPage = new ScorePage(customActivity);
                break;
            case MyCoursePageId.ANSWER_QUESTION:
                newPage = new QuestionListPage(customActivity);
                break;
            case MyCoursePageId.ANSWER_QUESTION_DETAIL:
                newPage = new AnswerListPage(customActivity);
                break;
            case MyCoursePageId.ADD_ANSWER:
                // AddAnswerPage takes 1 for adding an answer and 0 for asking a question, going by
                // the case ids.
                newPage = new AddAnswerPage(customActivity, 1);
                break;
            case MyCoursePageId.ADD_QUESTION:
                newPage = new AddAnswerPage(customActivity, 0);
                break;

            // 课程导学
            case MyCoursePageId.GUIDE_LIST:
                newPage = new CourseGuidePage(customActivity);
                break;
            case MyCoursePageId.NOTICE_LIST:
                newPage = new NoticePage(customActivity);
                break;
            case MyCoursePageId.GUIDE_DETAIL:
                // CourseNoticeDetailPage is given mode 1 for guide details.
                newPage = new CourseNoticeDetailPage(customActivity, 1);
                break;
            // 小组学习
            case MyCoursePageId.GROUP_STUDY:
                newPage = new GroupStudyPage(customActivity);
                break;
            case MyCoursePageId.GROUP_DETAIL:
                newPage = new GroupStudyDetailPage(customActivity);
                break;
            case MyCoursePageId.GROUP_TOPIC:
                // ToPicPage and GroupStudyTopicDetailPage take 0 for group-study topics and 1 for
                // the discussion cases DISCUSS_LIST and DISCUSS_DETAIL below.
                newPage = new ToPicPage(customActivity, 0);
                break;
            case MyCoursePageId.GROUP_TOPIC_DETAIL:
                newPage = new GroupStudyTopicDetailPage(customActivity, 0);
                break;
            case MyCoursePageId.GROUP_STUDY_ADD_TOPIC:
                // AddGroupStudyTopic covers five ids by mode: 0 add topic, 1 topic reply, 2 result
                // commit, 3 discussion create, 4 discussion reply.
                newPage = new AddGroupStudyTopic(customActivity, 0);
                break;
            case MyCoursePageId.GROUP_STUDY_TOPIC_REPLY:
                newPage = new AddGroupStudyTopic(customActivity, 1);
                break;
            case MyCoursePageId.GROUP_STUDY_RESULT_COMMIT:
                newPage = new AddGroupStudyTopic(customActivity, 2);
                break;
            case MyCoursePageId.DISCUSS_LIST:
                newPage = new ToPicPage(customActivity, 1);
                break;
            case MyCoursePageId.DISCUSS_DETAIL:
                newPage = new GroupStudyTopicDetailPage(customActivity, 1);
                break;
            case MyCoursePageId.DISCUSS_CREATE:
                newPage = new AddGroupStudyTopic(customActivity, 3);
                break;
            case MyCoursePageId.DISCUSS_REPLE:
                newPage = new AddGroupStudyTopic(customActivity, 4);
                break;

            //  在线学习
            case 172:
                // This case and the 201, 208 and 209 cases match literal ids rather than
                // MyCoursePageId constants; a constant that takes one of these values would fail
                // to compile as a duplicate case label.
                newPage = new MyCoursePage(customActivity);

                break;
            case MyCoursePageId.ONLINE:
                // ONLINE opens OnlineActivity directly from the passed activity and leaves newPage
                // null, so the caller gets no page for it.
                Intent intent = new Intent(customActivity, OnlineActivity.class);
                customActivity.startActivity(intent);
                break;
            case 201:
                newPage = new WorkPage(customActivity);
                break;
            case MyCoursePageId.NOTICE_DETAIL:
                newPage = new NoticeDetailPage(customActivity);
                break;

            // 作业浏览和上传
            case 208:
                newPage = new HomeworkListPage(customActivity);
                break;

            // 下载中心
            case 209:
                newPage = new DownloadPage(customActivity);
                break;

        }
        // With no default branch, unknown ids arrive here with newPage still null.
        return newPage;
    }
}
