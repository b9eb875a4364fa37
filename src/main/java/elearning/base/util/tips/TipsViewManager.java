package elearning.base.util.tips;

import android.content.Context;
import android.widget.Toast;

public class TipsViewManager {

	/**
	 * Shows a short tip at the bottom of the screen.
	 */
	public static void showShortTips(Context context, String tips) {
		Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
	}
}
