/*
 * Supplies the request parameters for each page of course notices, tied to the current course and
 * semester held in App.
 */
package elearning.course.coursenotice.page;

import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.course.notice.page.CourseNoticePage;
import elearning.base.framework.ui.CustomActivity;

public class NoticePage extends CourseNoticePage
{
    private static final int PAGE_SIZE = 10;
    
    public NoticePage(CustomActivity customActivity)
    {
        super(customActivity);
    }

    @Override
    protected Bundle generateBundle(int pageId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("CourseId", App.currentCourse.id);
        // Numbers go in as strings; page 2 yields PageIndex "2" and PageSize "10".
        bundle.putString("PageIndex", pageId + "");
        bundle.putString("PageSize", PAGE_SIZE + "");
        bundle.putString("SemesterId", App.getCurrentSemesterId());
        return bundle;
    }

}
