package elearning.base.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with a positive button and, when a text is set for it, a cancel button. The
 * buttons call the DialogListener with the dialog.
 */
public class DialogUtil {

	private Context context;
	private String message;
	private String positiveText;
	private String cancelText;
	private DialogListener listener;

	public DialogUtil(Context context) {
		this.context = context;
	}

	/**
	 * A "<br/>" in the message (HomeworkController's score text) is a line break.
	 */
	public void setMessage(String message) {
		this.message = message.replace("<br/>", "\n");
	}

	public void setPositiveButton(String text) {
		this.positiveText = text;
	}

	public void setCancelButton(String text) {
		this.cancelText = text;
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
		if (positiveText != null) {
			builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.positive((Dialog) dialog);
					}
				}
			});
		}
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.cancel((Dialog) dialog);
					}
				}
			});
		}
		builder.show();
	}
}
