/*
 * Configures the shared list page for guide materials ("导学资料", study guide materials), uses a
 * CourseGuideManager as its data source and returns 144 as the detail page id. setCurData keeps
 * whatever notice the base page passes in a static field. CourseNoticeDetailPage reads that field
 * through getCurGuide to build its request and to show the date.
 */
package elearning.course.guide.page;

import elearning.base.common.view.listpage.BaseListPage;
import elearning.base.course.notice.manager.CourseNoticeManager;
import elearning.base.course.notice.model.CourseNotice;
import elearning.base.framework.ui.CustomActivity;
import elearning.course.guide.manager.CourseGuideManager;

public class CourseGuidePage extends BaseListPage
{
    /** 导学资料  */
    private static final String TITLE = "导学资料";
    private static CourseNotice sCourseGuide;

    public CourseGuidePage(CustomActivity customActivity) {
        super(customActivity);
    }

    @Override
    protected void initTitle() {
        this.title = TITLE;
    }

    @Override
    protected void setCurData(CourseNotice courseNotice) {
        CourseGuidePage.sCourseGuide = courseNotice;
    }

    public static CourseNotice getCurGuide()
    {
        return sCourseGuide;
    }

    @Override
    protected CourseNoticeManager getManager() {
        return new CourseGuideManager(customActivity);
    }

    @Override
    protected int getDetailPageId() {
        return 144;
    }
}
