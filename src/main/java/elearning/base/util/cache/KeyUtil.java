package elearning.base.util.cache;

import android.text.TextUtils;

public class KeyUtil {

	/**
	 * Joins the parts with "_", e.g. ("GroupStudyDetail", "c1", "g2") gives
	 * "GroupStudyDetail_c1_g2".
	 */
	public static String genKey(String... parts) {
		return TextUtils.join("_", parts);
	}
}
