package elearning.view.page;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * 学习助手: XNJD's first page of QingShuHelperActivity, the helper's menu under its own name.
 */
public class HelperPage extends QingShuHeplerPage {

    public HelperPage(CustomActivity customActivity) {
        super(customActivity);
    }

    @Override
    protected void initTitleBar() {
        titleBarStyle = new TitleBarStyle(5, "", 2, "学习助手", 5, "");
    }
}
