package elearning.base.more.about;

import com.obrario.elearningmain.R;

import elearning.base.framework.ui.CustomActivity;
import elearning.view.page.AboutPage;

/**
 * 关于 for WHDX: the about page with WHDX's labels (about_label_whdx).
 */
public class AboutWhdxPage extends AboutPage {

    public AboutWhdxPage(CustomActivity customActivity) {
        super(customActivity, R.array.about_label_whdx);
    }
}
