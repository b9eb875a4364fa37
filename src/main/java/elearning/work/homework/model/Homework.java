/*
 * Homework list entry holding the fields HomeworkMng fills from the server. It always reports
 * itself available, and reports completion and allows answers to be shown only once its content
 * exists and marks completion.
 */
package elearning.work.homework.model;

import elearning.base.course.homework.base.model.BaseHomework;

/**
 * 
 * Title: Homework<br>
 * Description: 作业 model <br>
 * 
 */
public class Homework extends BaseHomework {
	public String exerciseName;
	public int duration;
	public boolean hasChild;
	public String teacherName;
	public String testSum;
	public String url;
	public int level = 0;

	@Override
	public Boolean hasCompleted() {
		return (content == null ? false : content.hasCompleted);
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean canShowAnswer() {
		return content != null && content.hasCompleted;
	}

}
