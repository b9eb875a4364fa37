package elearning.base.framework.ui;

import android.app.Activity;

/**
 * Base of the app's stand-alone activities (those not shown as a tab of MainActivity).
 */
public class ElearningActivity extends Activity {
}
