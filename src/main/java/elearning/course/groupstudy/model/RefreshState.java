/*
 * Process-wide flags raised after a question or an answer is posted, which tell a list whether to
 * reload; they stay raised until reset clears both.
 */
package elearning.course.groupstudy.model;

public class RefreshState {
	/** 添加问题成功 */
	private static boolean isAddQstSuccess;
	/** 添加答案成功 */
	private static boolean isAddAnswerSuccess;

	/** 是否需要刷新 <br>
	 *  当添加问题 或 添加回答成功 返回true，否则返回false。 */
	public static boolean isRefresh() {
		return isAddQstSuccess || isAddAnswerSuccess;
	}

	/** 重置刷新状态 */
	public static void reset() {
		isAddQstSuccess = false;
		isAddAnswerSuccess = false;
	}

	/** 设置添加问题为成功状态 */
	public static void addQstSuccess() {
		isAddQstSuccess = true;
	}

	/** 设置添加回答为成功状态 */
	public static void addAnswerSuccess() {
		isAddAnswerSuccess = true;
	}

}
