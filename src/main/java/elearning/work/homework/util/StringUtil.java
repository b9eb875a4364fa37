/*
 * Strips only the first "<br/>" from a string; null yields null.
 */
package elearning.work.homework.util;

public class StringUtil {

	public static String replaceBr(String str){
		if(str == null){
			return null;
		}else{
			return str.replaceFirst("<br/>", "");
		}
	}
	
}
