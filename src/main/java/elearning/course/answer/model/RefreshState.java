/*
 * Holds two app-wide flags set after a question or a reply is posted; isRefresh reports either
 * one, and reset clears both once a list has reloaded.
 */
package elearning.course.answer.model;

public class RefreshState{
	private static boolean isAddQstSuccess;
	private static boolean isAddAnswerSuccess;
	
	public static boolean isRefresh(){
		return isAddQstSuccess || isAddAnswerSuccess;
	}
	
	public static void reset(){
		isAddQstSuccess = false;
		isAddAnswerSuccess = false;
	}
	
	public static void addQstSuccess(){
		isAddQstSuccess = true;
	}
	
	public static void addAnswerSuccess(){
		isAddAnswerSuccess = true;
	}

}
