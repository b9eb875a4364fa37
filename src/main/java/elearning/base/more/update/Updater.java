/*
 * Checks for a newer version of this app. run starts an AsynCallback whose doThread fetches the
 * helper server's answer for the package name; doUI, on the main thread, compares its VersionName
 * with App.versionName. A newer version opens a dialog: 更新 opens the download Url, 取消 calls
 * updateCancel. No answer calls updateFail, and an equal or older version calls updateSuccess,
 * each only if setUpdateListener was called.
 */
package elearning.base.more.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obrario.elearningmain.R;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.HelperUrlHelper;
import elearning.base.util.asyn.AsynCallback;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Asks the helper server for the latest version of this app and compares it with the installed
 * one (App.versionName). A newer one is offered in a dialog whose confirmation opens its download
 * address; otherwise the listener, if any, hears the result.
 */
public class Updater {

	private Context context;
	private UpdateListener listener;

	public Updater(Context context) {
		this.context = context;
	}

	public void setUpdateListener(UpdateListener listener) {
		this.listener = listener;
	}

	public void run() {
		// The Handler is bound to the main looper, so doUI runs on the main thread whichever
		// thread calls run.
		new AsynCallback("Updater", new Handler(Looper.getMainLooper())) {

			@Override
			public void doThread() {
				sendMessage(0, getLatestVersion());
			}

			@Override
			public void doUI(int what, Object obj, Bundle data) {
				JSONObject latest = (JSONObject) obj;
				if (latest == null) {
					if (listener != null) {
						listener.updateFail();
					}
				} else if (isNewer(ParserJSONUtil.getString("VersionName", latest), App.versionName)) {
					showUpdateDialog(latest);
				} else if (listener != null) {
					listener.updateSuccess();
				}
			}
		}.run();
	}

	/**
	 * The "Data" of the answer ({"VersionName","Url","Description"}), or null when there is none.
	 */
	private JSONObject getLatestVersion() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("PackageName", context.getPackageName()));
		ResponseInfo info = CSInteraction.getInstance().post(HelperUrlHelper.getLatestVersionUrl(),
				new UFSParams(UFSParams.ParamType.JSON, params));
		// A failed request, or an answer without a Data object, gives null, which doUI reports
		// through updateFail.
		if (!info.isResponseOK()) {
			return null;
		}
		try {
			return new JSONObject(info.responseString).getJSONObject("Data");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing or
	 * unreadable part counts as 0.
	 */
	private static boolean isNewer(String offered, String installed) {
		String[] a = offered.split("\\.");
		// A null installed version counts as all zeros, so any offered version with a non-zero
		// part is newer.
		String[] b = installed == null ? new String[0] : installed.split("\\.");
		// Walks to the longer length, padding with 0. E.g. "1.10" against "1.9": 1 equals 1, then
		// 10 beats 9, so newer. "2.0" against "2": 2 equals 2, then 0 equals 0, so not newer.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? toInt(a[i]) : 0;
			int y = i < b.length ? toInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int toInt(String part) {
		try {
			// Trimmed so " 3" reads as 3; a part such as "3b" throws and counts as 0.
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void showUpdateDialog(JSONObject latest) {
		final String url = ParserJSONUtil.getString("Url", latest);
		DialogUtil dialogUtil = new DialogUtil(context);
		dialogUtil.setMessage(context.getString(R.string.updater_update_title) + "\n"
				+ context.getString(R.string.updater_version_title) + ParserJSONUtil.getString("VersionName", latest)
				+ "\n" + ParserJSONUtil.getString("Description", latest));
		dialogUtil.setPositiveButton("更新");
		dialogUtil.setCancelButton("取消");
		dialogUtil.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog dialog) {
				dialog.dismiss();
				// ACTION_VIEW on the Url lets the system choose an app to open it; confirming
				// calls no listener method.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

			@Override
			public void cancel(Dialog dialog) {
				dialog.dismiss();
				if (listener != null) {
					listener.updateCancel();
				}
			}
		});
		dialogUtil.showDialog();
	}
}
