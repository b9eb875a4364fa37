/*
 * Hosts the mobile-school tab: it can build one page only, and opens it as soon as the activity is
 * created.
 */
package elearning.base.more.mobileschool;

import android.os.Bundle;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

/**
 * 移动校园 tab: the college's services (1201).
 */
public class MobileSchoolActivity extends CustomActivity {

    @Override
    public Page initPage(int actionId, CustomActivity context) {
        // Any other action id gives null.
        return actionId == 1201 ? new MobileSchoolPage(context) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened after super.onCreate, once the activity is set up.
        openNewPage(1201);
    }
}
