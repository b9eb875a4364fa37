package elearning.base.course.homework;

import elearning.base.common.App;
import elearning.base.course.homework.base.manager.image.HtmlReloverAction;
import elearning.base.course.homework.base.view.item.NormalHomeworkView;
import elearning.base.course.homework.scdx.view.HomeworkItemView;
import elearning.base.course.homework.whdx.manager.WHDX_HomeworkCacheManager;
import elearning.base.course.homework.whdx.manager.WHDX_HomeworkContentManager;
import elearning.base.course.homework.whdx.manager.WHDX_HomeworkManager;
import elearning.base.course.homework.whdx.manager.WHDX_HtmlReloverAction;
import elearning.work.homework.control.HomeworkController;
import elearning.work.homework.manager.HomeworkCacheMng;
import elearning.work.homework.manager.HomeworkContentManager;
import elearning.work.homework.manager.HomeworkMng;
import elearning.work.homework.manager.HtmlAction;
import elearning.work.homework.view.HomeworkView;

/**
 * The homework classes of each school, which HomeworkDataComponent builds by reflection.
 */
public class HomeworkTypeFactory {

	/**
	 * A null class means the school has none of that kind.
	 */
	public enum HomeworkType {
		WHDX(NormalHomeworkView.class, WHDX_HomeworkManager.class, WHDX_HomeworkContentManager.class,
				WHDX_HomeworkCacheManager.class, null, WHDX_HtmlReloverAction.class),
		SCDX(HomeworkItemView.class, null, null, null, null, null),
		JLDX(HomeworkView.class, HomeworkMng.class, HomeworkContentManager.class, HomeworkCacheMng.class,
				HomeworkController.class, HtmlAction.class);

		/** A BaseHomeworkView with a (Context) constructor. */
		public Class<?> homeworkViewClass;
		/** A BaseHomeworkManager with a (Context, courseId) constructor. */
		public Class<?> homeworkManagerClass;
		/** A BaseHomeworkContentManager with a (Context, courseId, homeworkId) constructor. */
		public Class<?> homeworkCotentManagerClass;
		/** A BaseHomeworkAnswerManager with a (Context, courseId, homeworkId) constructor. */
		public Class<?> homeworkAnswerManagerClass;
		/** A BaseHomeworkCacheManager with a (Context, courseId, homeworkId) constructor. */
		public Class<?> cacheManagerClass;
		/** A BaseHomeworkActivityController with a (HomeworkActivity) constructor. */
		public Class<?> controllerClass;
		public Class<? extends HtmlReloverAction> htmlReloverActionClass;

		HomeworkType(Class<?> homeworkViewClass, Class<?> homeworkManagerClass,
				Class<?> homeworkCotentManagerClass, Class<?> cacheManagerClass, Class<?> controllerClass,
				Class<? extends HtmlReloverAction> htmlReloverActionClass) {
			this.homeworkViewClass = homeworkViewClass;
			this.homeworkManagerClass = homeworkManagerClass;
			this.homeworkCotentManagerClass = homeworkCotentManagerClass;
			this.cacheManagerClass = cacheManagerClass;
			this.controllerClass = controllerClass;
			this.htmlReloverActionClass = htmlReloverActionClass;
		}
	}

	/**
	 * The type of the school this build is for (App.schoolType); JLDX, this build's, for a school
	 * without homework classes of its own.
	 */
	public static HomeworkType getHomeworkType() {
		if (App.schoolType == App.SchoolType.WHDX) {
			return HomeworkType.WHDX;
		} else if (App.schoolType == App.SchoolType.SCDX) {
			return HomeworkType.SCDX;
		}
		return HomeworkType.JLDX;
	}
}
