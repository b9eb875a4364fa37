/*
 * Shows the course menu page. The base CoursePage receives the AppConfig.coursewares2 entries, and
 * the title bar shows the current course's title with tabs and newlines removed, or the fixed menu
 * title when no course is set.
 */
package elearning.course;

import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.model.ImgTextBtnInfo;
import elearning.base.course.courseware.page.CoursePage;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 *
 * <strong>课程菜单展示界面</strong><br>
 * 
 */
public class MyCoursePage extends CoursePage {

	/**
	 * <strong>构造函数</strong><br>
	 * 
	 * @param activity
	 */
	public MyCoursePage(CustomActivity activity) {
		super(activity, AppConfig.coursewares2);
	}

	private static final String TITLE = "课程菜单";

    @Override
    protected ImgTextBtnInfo[] getResArray() {
        return AppConfig.coursewares2;
    }

    @Override
    protected void initTitleBar() {
        // currentCourse may be null; in that case the fixed TITLE is used for both the bar and the
        // page title.
        if (currentCourse != null) {
            String name = initName(currentCourse.title);
            titleBarStyle = new TitleBarStyle(name);
            title = name;
        } else {
            titleBarStyle = new TitleBarStyle(TITLE);
            title = TITLE;
        }
    }


	private String initName(String title) {
		if (title != null) {
			// Only tab and newline characters are removed, so a title of "Math\n(I)" becomes
			// "Math(I)". A null title is returned as null.
			title = title.replaceAll("\t", "");
            title = title.replaceAll("\n", "");
		}
		return title;
	}

}
