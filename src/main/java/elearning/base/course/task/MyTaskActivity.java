/*
 * Hosts the task tab: on creation it opens page 1101, and initPage builds a MyTaskPage for that id
 * and returns null for any other id.
 */
package elearning.base.course.task;

import android.os.Bundle;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

/**
 * 任务 tab: the student's tasks (1101).
 */
public class MyTaskActivity extends CustomActivity {

    @Override
    public Page initPage(int actionId, CustomActivity context) {
        return actionId == 1101 ? new MyTaskPage(context) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openNewPage(1101);
    }
}
