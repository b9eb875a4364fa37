package elearning.qsxt.train.ui.common.dialog;

import android.content.Context;

/**
 * The spinning dialog that DialogUtils shows while a screen loads.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
