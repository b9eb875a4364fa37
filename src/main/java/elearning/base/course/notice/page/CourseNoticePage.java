package elearning.base.course.notice.page;

import elearning.base.common.view.listpage.BaseListPage;
import elearning.base.course.notice.manager.CourseNoticeManager;
import elearning.base.course.notice.model.CourseNotice;
import elearning.base.framework.ui.CustomActivity;

/**
 * 课程公告: the notices of the current course, page by page; a tapped notice opens its detail (1422).
 */
public class CourseNoticePage extends BaseListPage {

    private static final String TITLE = "课程公告";

    /**
     * The notice last tapped, read by NoticeDetailPage.
     */
    private static CourseNotice sCurNotice;

    public CourseNoticePage(CustomActivity customActivity) {
        super(customActivity);
    }

    @Override
    protected void initTitle() {
        title = TITLE;
    }

    @Override
    protected void setCurData(CourseNotice courseNotice) {
        sCurNotice = courseNotice;
    }

    public static CourseNotice getCurNotice() {
        return sCurNotice;
    }

    @Override
    protected CourseNoticeManager getManager() {
        return new CourseNoticeManager(customActivity);
    }

    @Override
    protected int getDetailPageId() {
        return 1422;
    }
}
