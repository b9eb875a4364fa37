package elearning.base.util.dialog;

import android.app.Dialog;

/**
 * The two buttons of a DialogUtil dialog (also used by NetworkTips).
 */
public interface DialogListener {

	void positive(Dialog dialog);

	void cancel(Dialog dialog);
}
