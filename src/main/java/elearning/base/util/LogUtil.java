package elearning.base.util;

import android.util.Log;

import elearning.base.common.config.environment.AppBuildConfig;

/**
 * Writes to the Android log only when the build config allows logging (CAN_LOG).
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		if (AppBuildConfig.CAN_LOG) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (AppBuildConfig.CAN_LOG) {
			Log.i(tag, msg);
		}
	}
}
