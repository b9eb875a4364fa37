package elearning;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.obrario.elearningmain.R;

import config.Resource;

import elearning.base.course.courseware.Branch;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.GotoCommand;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;

/**
 * Base of the players: takes the branch GotoCommand hands over (resource, with its id, title and
 * the path of its content) and gives the title bar whose left button closes the player.
 */
public abstract class CustomPlayerFrame extends Activity {

    protected Resource resource;
    protected String sourceId;
    protected String sourceTitle;
    protected String sourcePath;
    protected TitleBar titleBar;
    protected TitleBarStyle titleBarStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Branch branch = GotoCommand.currentBranch;
        if (branch != null) {
            resource = branch;
            sourceId = branch.id;
            sourceTitle = branch.title;
            sourcePath = getPath(branch.content);
        }
    }

    public void updateTitleBarStyle(String title) {
        if (titleBar == null) {
            titleBar = (TitleBar) findViewById(R.id.titlebar);
            titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {

                @Override
                public void leftPressed() {
                    finish();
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
            });
        }
        titleBarStyle = new TitleBarStyle(title);
        titleBar.updateTitleBar(titleBarStyle);
    }

    /**
     * Tells msg in a dialog whose button closes the player.
     */
    protected void showCloseDialog(String msg) {
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.setMessage(msg);
        dialogUtil.setPositiveButton("确定");
        dialogUtil.setDialogListener(new DialogListener() {
            @Override
            public void positive(Dialog dialog) {
                finish();
            }

            @Override
            public void cancel(Dialog dialog) {
            }
        });
        dialogUtil.showDialog();
    }

    /**
     * The path of a content on the device: a file:// URL as a plain path, anything else as it is.
     */
    public String getPath(String content) {
        if (content != null && content.startsWith("file://")) {
            return content.substring("file://".length());
        }
        return content;
    }
}
