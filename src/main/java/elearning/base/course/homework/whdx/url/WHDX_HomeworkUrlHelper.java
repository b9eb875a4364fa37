package elearning.base.course.homework.whdx.url;

import elearning.base.common.App;

/**
 * The homework calls of the WHDX college server (App.collegeUrl), which take the college session
 * key.
 */
public class WHDX_HomeworkUrlHelper {

	public static String getExamListUrl() {
		return App.collegeUrl + "/Exam/GetExamList";
	}

	public static String getExamDetailUrl() {
		return App.collegeUrl + "/Exam/GetExamDetail";
	}

	public static String getUploadExamAnswersUrl() {
		return App.collegeUrl + "/Exam/UploadExamAnswers";
	}
}
