/*
 * Plain holder that extends BaseHomeworkContent with extra string fields for one homework's
 * content, adding no behaviour.
 */
package elearning.work.homework.model;

import elearning.base.course.homework.base.model.item.BaseHomeworkContent;

public class HomeworkContent extends BaseHomeworkContent {
	public String arrangementId;
	public String answerPaperRecordId;
	public String studentTestActivityScoreId;
	public String ipAddress;
	public String currentResult;
	public String name;
	public String tryingTimesInfo;

}
