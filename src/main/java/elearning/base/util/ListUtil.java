package elearning.base.util;

import java.util.List;

public class ListUtil {

	/**
	 * True for null as well as for an empty list.
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
