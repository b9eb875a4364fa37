package elearning.base.more.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.entity.LineMessage;

/**
 * 通知 tab: the line messages received (1001) and one message (1002). A message MainActivity hands
 * over from a notification is shown at once.
 */
public class NotificationActivity extends CustomActivity {

    /**
     * The message page 1002 shows; MainActivity sets it for a notification that was opened.
     */
    public static LineMessage message;

    // MainActivity sends what=0 with the LineMessage of an opened notification
    private Handler mNtfHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            message = (LineMessage) msg.obj;
            openNewPage(1002);
        }
    };

    @Override
    public Page initPage(int actionId, CustomActivity context) {
        Page newPage;
        switch (actionId) {
            case 1001:
                newPage = new NotificationListPage(context);
                break;
            case 1002:
                newPage = new NotificationDetailPage(context);
                break;
            default:
                newPage = null;
                break;
        }
        return newPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openNewPage(1001);
        if (mainActivity != null) {
            mainActivity.registerNtfHandler(mNtfHandler);
        }
    }

    @Override
    protected void onDestroy() {
        if (mainActivity != null) {
            mainActivity.unRegisterNtfHandler();
        }
        super.onDestroy();
    }
}
