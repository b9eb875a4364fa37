/*
 * Removes the text from the first match of first up to one character past the first match of last,
 * so "a<b>c" gives "ac".
 */
package elearning.course.groupstudy.util;

public class StringUtil {
    public static String subString(String string, String first, String last) {
        StringBuffer stringBuffer = new StringBuffer();
        if (string.indexOf(first) < 0) {
            return string;
        }
        stringBuffer.append(string.substring(0, string.indexOf(first)));
        stringBuffer.append(string.substring(string.indexOf(last) + 1));
        return stringBuffer.toString();
    }
}
