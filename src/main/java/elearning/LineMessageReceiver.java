/*
 * Turns the elearning.PUSH_MESSAGE_RECEIVER broadcast into a status-bar notification. It loads the
 * stored LineMessage by the intent's id, skips messages of type 0, and posts a notification.
 * Tapping it opens MainActivity with the broadcast's extras under the action
 * elearning.PUSH_MESSAGE_DETAIL_RECEIVER.
 */
package elearning;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrario.elearningmain.R;

import elearning.base.MainActivity;
import elearning.db.push.LineMessageDBUtil;
import elearning.entity.LineMessage;

import java.util.Random;

/**
 * 消息推送监听
 *
 */
public class LineMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("elearning.PUSH_MESSAGE_RECEIVER")) {
                // A missing id extra reads as 0 and is still looked up.
                int id = intent.getIntExtra("id", 0);
                LineMessage lineMessage = new LineMessageDBUtil(context).getLineMessagesById(id);

                // Messages of type 0 end here without a notification.
                if (lineMessage.type == 0) {
                    return;
                }


                //get NotificationManager
                NotificationManager m_NotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                //create Notification
                Notification m_Notification = new Notification(R.drawable.ic_launcher, lineMessage.title, System.currentTimeMillis());
                // FLAG_AUTO_CANCEL removes the notification once it is tapped.
                m_Notification.flags = Notification.FLAG_AUTO_CANCEL;


                //Set Notification display
                int requestCode = new Random().nextInt(1000);
                // The request code is R.string.app_name plus a random 0 to 999, so concurrent
                // notifications usually get distinct PendingIntents; when two collide,
                // FLAG_UPDATE_CURRENT overwrites the earlier one's extras.
                PendingIntent m_PendingIntent = PendingIntent.getActivity(context, R.string.app_name + requestCode, getOpenIntent(context, intent), PendingIntent.FLAG_UPDATE_CURRENT);
                m_Notification.setLatestEventInfo(context, lineMessage.title, lineMessage.content, m_PendingIntent);
                //requestCode同时作为通知的ID标识
                m_NotificationManager.notify(requestCode, m_Notification);

            }
        }
    }


    // 弹出Notification的Intent
    protected Intent getOpenIntent(Context context, Intent intent) {
        // Each extra is copied with a fallback: 0 for id, false for hasRead, 0L for publish_time,
        // and null for the two strings when absent.
        Intent intent1 = new Intent();
        intent1.setClassName(context, MainActivity.class.getName());
        intent1.putExtra("id", intent.getIntExtra("id", 0));
        intent1.putExtra("content", intent.getStringExtra("content"));
        intent1.putExtra("title", intent.getStringExtra("title"));
        intent1.putExtra("hasRead", intent.getBooleanExtra("hasRead", false));
        intent1.putExtra("publish_time", intent.getLongExtra("publish_time", 0L));

        intent1.setAction("elearning.PUSH_MESSAGE_DETAIL_RECEIVER");
        intent1.addCategory(Intent.CATEGORY_DEFAULT);

        return intent1;
    }
}
