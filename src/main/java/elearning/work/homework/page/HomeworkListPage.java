/*
 * Term homework list page that gives BaseHomeworkListPage a homework type naming this module's
 * view, list and content managers, cache manager, controller and HTML action classes.
 */
package elearning.work.homework.page;

import elearning.base.course.homework.HomeworkTypeFactory;
import elearning.base.course.homework.base.view.page.BaseHomeworkListPage;
import elearning.base.framework.ui.CustomActivity;
import elearning.work.homework.control.HomeworkController;
import elearning.work.homework.manager.HomeworkCacheMng;
import elearning.work.homework.manager.HomeworkContentManager;
import elearning.work.homework.manager.HomeworkMng;
import elearning.work.homework.manager.HtmlAction;
import elearning.work.homework.view.HomeworkView;

/**
 * 
 * Title: HomeworkListPage<br/>
 * Description: 学期作业列表<br/>
 * 
 */
public class HomeworkListPage extends BaseHomeworkListPage {

	public HomeworkListPage(CustomActivity activity) {
		super(activity);
	}

    @Override
	protected void refreshTag() {
	}

	@Override
	protected String getTitleStr(){
		return "学期作业";
	}

	@Override
	protected HomeworkTypeFactory.HomeworkType getHomeworkType() {
		// JLDX is an enum constant, so only one shared instance exists; these assignments change
		// it for every other user of JLDX, not just this page.
		HomeworkTypeFactory.HomeworkType jldxType = HomeworkTypeFactory.HomeworkType.JLDX;
		jldxType.homeworkViewClass = HomeworkView.class;
		jldxType.homeworkManagerClass = HomeworkMng.class;
		jldxType.homeworkCotentManagerClass = HomeworkContentManager.class;
		jldxType.cacheManagerClass = HomeworkCacheMng.class;
		jldxType.controllerClass = HomeworkController.class;
		jldxType.htmlReloverActionClass = HtmlAction.class;
		return jldxType;
	}

	@Override
	protected boolean needChangeHomeworkType() {
		return true;
	}
}
