/*
 * Static helpers that build and show a dialog on the given Activity at once. Only the progress
 * dialog is returned, so the caller can dismiss it; the alert dialogs close themselves when a
 * button is pressed.
 */
package elearning.qsxt.train.ui.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The dialogs of the screens: a message, a question with yes and no, a progress spinner.
 */
public class DialogUtils {

    public static void showAlertDialog(Activity activity, String msg) {
        // A null listener means the button just closes the dialog.
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * The listeners get the pressed button; either may be null.
     */
    public static void showConfirmDialog(Activity activity, String msg, final View.OnClickListener yesClickListener,
            final View.OnClickListener noClickListener) {
        new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (yesClickListener != null) {
                            // The DialogInterface is this AlertDialog and which is the pressed
                            // button's id, so getButton hands the View listener the Button itself.
                            yesClickListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (noClickListener != null) {
                            noClickListener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                }).show();
    }

    /**
     * The caller owns the returned dialog and must dismiss it.
     */
    public static ProgressDialog showProgressDialog(Activity activity, String msg) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        // The back key can close it, so a caller may find it already gone; BasicPageListActivity
        // checks isShowing before dismissing.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
}
