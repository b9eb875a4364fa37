/*
 * Holds a study count and a total study duration. Both start at zero, change only through the add
 * methods, and return to zero on resetStudyState.
 */
package elearning.course.online.model;

/**
 * 学习记录
 *
 */
public class StudyRecord {
	/**
	 * 学习次数 
	 */
	private int studyTimes = 0;
	/**
	 * 学习时长
	 */
	private long studyDuration = 0;	
	/**
	 * 获取学习次数
	 * @return
	 */
	public int getStudyTimes() {
		return studyTimes;
	}
	/**
	 * 返回学习时长
	 * @return
	 */
	public long getStudyDuration() {
		return studyDuration;
	}
	/**
	 * 重置学习的状态
	 */
	public void resetStudyState() {
		studyTimes = 0;
		studyDuration = 0;
	}
	/**
	 * 添加学习时长
	 */
	public void addStudyDuration(long duration) {
		studyDuration += duration;
	}
	/**
	 * 添加学习次数
	 */
	public void addStudyTimes(int studyTimes) {
		this.studyTimes += studyTimes;
	}
	
}
