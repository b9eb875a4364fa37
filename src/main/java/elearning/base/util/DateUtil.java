package elearning.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date texts for the screens and the server's date form "/Date(ms)/" (an offset such as
 * "/Date(ms+0800)/" is ignored, since ms is already absolute).
 */
public class DateUtil {

	private static final Pattern SERVER_DATE = Pattern.compile("\\((-?\\d+)");

	/**
	 * "/Date(1400000000000)/" gives 1400000000000. Null, empty or unreadable text gives -1, which
	 * callers show as "".
	 */
	public static long transServerData2Long(String serverDate) {
		if (serverDate == null) {
			return -1;
		}
		Matcher matcher = SERVER_DATE.matcher(serverDate);
		if (!matcher.find()) {
			return -1;
		}
		return Long.parseLong(matcher.group(1));
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String getDateFromMillis(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateTimeFromMillis(long millis) {
		return format("yyyy-MM-dd HH:mm:ss", millis);
	}

	/**
	 * Takes seconds since 1970, gives yyyy-MM-dd HH:mm.
	 */
	public static String getTimeFromSecond(long seconds) {
		return format("yyyy-MM-dd HH:mm", seconds * 1000);
	}

	/**
	 * A duration in milliseconds as HH:mm:ss.
	 */
	public static String longToTimeSpan(long millis) {
		return longToTimeSpanInSec(millis / 1000);
	}

	/**
	 * A duration in seconds as HH:mm:ss, e.g. 3725 gives "01:02:05".
	 */
	public static String longToTimeSpanInSec(long seconds) {
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
