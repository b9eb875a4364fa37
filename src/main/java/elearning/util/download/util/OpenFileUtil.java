/*
 * Opens a local file with an ACTION_VIEW intent typed by the MIME type of its extension, and shows
 * a toast when no installed app can open it.
 */
package elearning.util.download.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import elearning.base.util.ToastUtil;

import java.io.File;

/**
 * Opens a local file in the app the system has for its type.
 */
public class OpenFileUtil {

	public static void openFile(Context context, String path) {
		File file = new File(path);
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.toast(context, "没有可以打开此文件的应用");
		}
	}
}
