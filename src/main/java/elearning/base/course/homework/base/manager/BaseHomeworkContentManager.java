/*
 * Abstract base for loading one homework's content through AbstractManager. Each instance holds
 * courseId, homeworkId and a remark field, and its key string is either derived from the ids or
 * supplied by a subclass.
 */
package elearning.base.course.homework.base.manager;

import android.content.Context;

import elearning.base.course.homework.base.model.item.BaseHomeworkContent;
import elearning.base.framework.common.connection.AbstractManager;

public abstract class BaseHomeworkContentManager extends AbstractManager<BaseHomeworkContent> {
	public String courseId;
	public String homeworkId;
	public String remark;

	public BaseHomeworkContentManager(Context context, String courseId, String homeworkId) {
		// Slashes in homeworkId become "|". For example, "c1" and "a/b" give
		// "BaseHomeworkContentManager|c1|a|b".
		super(context, BaseHomeworkContentManager.class.getSimpleName() + "|" + courseId + "|"
				+ homeworkId.replace("/", "|"));
		this.courseId = courseId;
		this.homeworkId = homeworkId;
	}

	public BaseHomeworkContentManager(Context context, String courseId, String homeworkId,
			String TAG) {
		// The caller's TAG is used as the key unchanged.
		super(context, TAG);
		this.courseId = courseId;
		this.homeworkId = homeworkId;
	}
}
