/*
 * Polls the line server for new messages while a user is signed in. The poll runnable runs on the
 * main looper, hands the network call to a worker task and reposts itself every POLL_INTERVAL. It
 * stops the service once App.isLogout() is true. fetchLineMessages asks only for messages after
 * the last stored id, then saves and broadcasts each one within the app.
 */
package elearning;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.db.push.LineMessageDBUtil;
import elearning.entity.LineMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维护服务: while a user is signed in it asks the line server for new messages (at start, then
 * every POLL_INTERVAL), keeps them in LineMessageDBUtil and announces each one to
 * LineMessageReceiver, which shows the notification.
 */
public class MaintainService extends Service {

    /**
     * 10 * 60 * 1000 ms = 600000 ms, ten minutes between polls.
     */
    private static final long POLL_INTERVAL = 10 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (App.isLogout()) {
                stopSelf();
                return;
            }
            final Context context = getApplicationContext();
            // The request runs off the main thread. The application context is captured so that
            // the task does not depend on the service still running.
            ThreadProvider.getInstance().scheduleTask("MaintainService", new WorkerTask() {
                @Override
                public void run() {
                    fetchLineMessages(context);
                }
            });
            // Reposting after each run keeps one chain of polls alive until logout, or until
            // onDestroy removes it.
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    /**
     * Starts the service (MainActivity on start).
     */
    public void connect(Context context) {
        context.startService(new Intent(context, MaintainService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the pending poll first keeps repeated starts from running two chains at once,
        // and the first fetch happens right away. START_NOT_STICKY leaves the service stopped if
        // the system kills it.
        handler.removeCallbacks(poll);
        poll.run();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Asks for the messages after the last one kept ({"Data":[{"Id","Title","Content","PublishTime","Type"}]}),
     * keeps them and sends each one's broadcast with the extras the notification passes on.
     */
    private static void fetchLineMessages(Context context) {
        LineMessageDBUtil db = new LineMessageDBUtil(context);
        try {
            JSONObject body = new JSONObject();
            body.put("SessionKey", App.getSessionKey());
            // LastId is taken from the stored messages, so what is saved below decides where the
            // next poll starts.
            body.put("LastId", db.getLastId());
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_LINE + "/Message/List",
                    new UFSParams(UFSParams.ParamType.JSON, body.toString()));
            if (!info.isResponseOK()) {
                return;
            }
            JSONArray data = new JSONObject(info.responseString).getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                // A missing or mistyped field throws JSONException, which ends the loop. Messages
                // saved and broadcast before it stay, and the next poll asks again from the last
                // one kept.
                JSONObject item = data.getJSONObject(i);
                LineMessage message = new LineMessage();
                message.id = item.getInt("Id");
                message.title = item.getString("Title");
                message.content = item.getString("Content");
                message.publishedTime = item.getLong("PublishTime");
                message.type = item.getInt("Type");
                db.save(message);

                Intent intent = new Intent("elearning.PUSH_MESSAGE_RECEIVER");
                intent.setPackage(context.getPackageName());
                intent.putExtra("id", message.id);
                intent.putExtra("title", message.title);
                intent.putExtra("content", message.content);
                intent.putExtra("hasRead", message.hasRead);
                intent.putExtra("publish_time", message.publishedTime);
                context.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
