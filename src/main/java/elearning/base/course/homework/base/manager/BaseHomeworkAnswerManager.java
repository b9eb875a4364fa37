/*
 * Abstract base for loading one homework's answers through AbstractManager. It keeps the courseId
 * and homeworkId it was built for.
 */
package elearning.base.course.homework.base.manager;

import android.content.Context;

import elearning.base.course.homework.base.model.item.BaseHomeworkAnswer;
import elearning.base.framework.common.connection.AbstractManager;

public abstract class BaseHomeworkAnswerManager extends AbstractManager<BaseHomeworkAnswer> {
	public String courseId;
	public String homeworkId;

	public BaseHomeworkAnswerManager(Context context, String courseId, String homeworkId) {
		// The key string joins the class simple name, courseId and homeworkId with "|", giving for
		// example "BaseHomeworkAnswerManager|c1|h2". Slashes in homeworkId are kept as they are.
		super(context, BaseHomeworkAnswerManager.class.getSimpleName() + "|" + courseId + "|"
				+ homeworkId);
		this.courseId = courseId;
		this.homeworkId = homeworkId;
	}

}
