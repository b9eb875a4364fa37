/*
 * Abstract base for loading a course's homework list through AbstractManager. It keeps the
 * courseId it was built for.
 */
package elearning.base.course.homework.base.manager;

import android.content.Context;

import elearning.base.course.homework.base.model.BaseHomework;
import elearning.base.framework.common.connection.AbstractManager;

import java.util.List;

public abstract class BaseHomeworkManager extends AbstractManager<List<BaseHomework>> {
	public String courseId;

	public BaseHomeworkManager(Context context, String courseId) {
		// The default key uses "_", for example "BaseHomeworkManager_c1". The three-argument
		// constructor lets a subclass pass its own key instead.
		super(context, BaseHomeworkManager.class.getSimpleName() + "_" + courseId);
		this.courseId = courseId;
	}

	public BaseHomeworkManager(Context context, String courseId, String tag) {
		super(context, tag);
		this.courseId = courseId;
	}
}
