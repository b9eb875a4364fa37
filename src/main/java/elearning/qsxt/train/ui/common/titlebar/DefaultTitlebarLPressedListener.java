package elearning.qsxt.train.ui.common.titlebar;

import elearning.base.framework.ui.titlebar.TitleBar;

/**
 * A title bar listener that does nothing; a screen overrides the presses it handles.
 */
public class DefaultTitlebarLPressedListener implements TitleBar.ElementPressedListener {

    @Override
    public void leftPressed() {
    }

    @Override
    public void rightPressed() {
    }

    @Override
    public void dropPressed() {
    }

    @Override
    public void editChanged(CharSequence s) {
    }
}
