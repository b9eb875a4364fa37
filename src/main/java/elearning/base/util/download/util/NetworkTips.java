package elearning.base.util.download.util;

import android.content.Context;

import elearning.base.util.ToastUtil;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;

/**
 * What the user is told before downloading over mobile data.
 */
public class NetworkTips {

	/**
	 * Asks whether to download over mobile data anyway; listener.positive means yes.
	 */
	public static void showMobileDialog(Context context, DialogListener listener) {
		DialogUtil dialogUtil = new DialogUtil(context);
		dialogUtil.setMessage("当前为移动网络，下载将消耗手机流量，是否继续下载？");
		dialogUtil.setPositiveButton("继续下载");
		dialogUtil.setCancelButton("取消");
		dialogUtil.setDialogListener(listener);
		dialogUtil.showDialog();
	}

	public static void showMobileToast(Context context) {
		ToastUtil.toast(context, "当前为移动网络，下载将消耗手机流量");
	}
}
