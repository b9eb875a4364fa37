/*
 * Builds the type-specific managers, controller, view and HTML action for one homework type by
 * reflection on the classes held in a HomeworkTypeFactory.HomeworkType. The managers always
 * receive the context and courseId stored at construction. The list manager and the HTML action
 * are created once and reused, while each other getter builds a new object on every call. A
 * reflection failure is caught and yields null, or the object cached earlier, so callers must
 * check results.
 */
package elearning.base.course.homework.base.manager;

import android.content.Context;

import elearning.base.course.homework.HomeworkTypeFactory;
import elearning.base.course.homework.base.activity.HomeworkActivity;
import elearning.base.course.homework.base.logic.BaseHomeworkActivityController;
import elearning.base.course.homework.base.manager.image.HtmlReloverAction;
import elearning.base.course.homework.base.view.item.BaseHomeworkView;

public class HomeworkDataComponent implements IHomeworkDataComponent {
	private Context context;
	public HomeworkTypeFactory.HomeworkType homeworkType;
	private String courseId;
	public int homeworkTypeId;
	private BaseHomeworkManager homeworkManager;
	
	private HtmlReloverAction action;

	public HomeworkTypeFactory.HomeworkType getHomeworkType(){
		return homeworkType;
	}
	
	public HomeworkDataComponent(Context context, HomeworkTypeFactory.HomeworkType homeworkType, String courseId) {
		this.context = context;
		this.homeworkType = homeworkType;
		this.courseId = courseId;
	}

	@Override
	public BaseHomeworkManager getHomeworkManager() {
		try {
			// Needs a public (Context, String) constructor on homeworkManagerClass. If creation
			// fails, homeworkManager stays null and the next call tries again.
			if (homeworkManager == null) {
				homeworkManager = (BaseHomeworkManager) homeworkType.homeworkManagerClass
						.getConstructor(
								new Class<?>[] { Context.class, String.class })
						.newInstance(
								new Object[] { context, courseId });
			}
		} catch (Exception e) {
		}
		return homeworkManager;
	}

	@Override
	public BaseHomeworkContentManager getHomeworkContentManager(String homeworkId) {
		BaseHomeworkContentManager manager = null;
		try {

			// Yields null when homeworkCotentManagerClass lacks a public (Context, String, String)
			// constructor or that constructor throws. Nothing is printed in that case.
			manager = (BaseHomeworkContentManager) homeworkType.homeworkCotentManagerClass
					.getConstructor(new Class<?>[] { Context.class, String.class, String.class })
					.newInstance(new Object[] { context, courseId, homeworkId });

		} catch (Exception e) {

		}
		return manager;
	}

	@Override
	public BaseHomeworkAnswerManager getHomeworkAnswerManager(String homeworkId) {
		BaseHomeworkAnswerManager manager = null;
		try {
			manager = (BaseHomeworkAnswerManager) homeworkType.homeworkAnswerManagerClass
					.getConstructor(new Class<?>[] { Context.class, String.class, String.class })
					.newInstance(new Object[] { context, courseId, homeworkId });
		} catch (Exception e) {
		}
		return manager;
	}

	@Override
	public BaseHomeworkCacheManager getCacheManager(String homeworkId) {
		BaseHomeworkCacheManager manager = null;
		try {
			// Uses the same reflective pattern as the other managers, but prints the stack trace
			// before returning null.
			manager = (BaseHomeworkCacheManager) homeworkType.cacheManagerClass
					.getConstructor(new Class<?>[] { Context.class, String.class, String.class })
					.newInstance(new Object[] { context, courseId, homeworkId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manager;
	}

	public BaseHomeworkActivityController getHomeworkActivityController(HomeworkActivity activity) {
		BaseHomeworkActivityController controller = null;
		try {
			// The controller class needs a public constructor taking exactly one HomeworkActivity.
			controller = (BaseHomeworkActivityController) homeworkType.controllerClass
					.getConstructor(new Class<?>[] { HomeworkActivity.class })
					.newInstance(new Object[] { activity });
		} catch (Exception e) {
		}
		return controller;
	}

	public BaseHomeworkView getHomeworkView(Context context) {
		BaseHomeworkView view = null;
		try {
			// Uses the context argument rather than the stored one.
			view = (BaseHomeworkView) homeworkType.homeworkViewClass
					.getConstructor(new Class<?>[] { Context.class })
					.newInstance(new Object[] { context });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	public HtmlReloverAction getHtmlReloverAction() {
		// Stays null when the type has no HTML action class. Otherwise the class is instantiated
		// once through its no-argument constructor and cached in action.
		if(homeworkType.htmlReloverActionClass != null) {
			try {
				if(action == null){
					action = homeworkType.htmlReloverActionClass.newInstance();
				}
			} catch (Exception e) {
			}
		}
		return action;
	}


}
