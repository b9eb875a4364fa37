package elearning.data;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件统计: the app's start and close and the named events that pages start and end. Ended events
 * are kept locally and posted to the collection server (AppBuildConfig.URL_COLLECTION) when the
 * app starts and closes; the server's qyff id of the user is asked for there too.
 */
public class EventManager {

    private static final String PREFS = "EventManager";
    private static final String KEY_EVENTS = "Events";
    private static final String KEY_QYFF_ID = "QyffId";
    private static final String EVENT_APP = "app";

    private static EventManager instance;

    private final Context context;
    /** Events started and not ended yet, by name. */
    private final HashMap<String, JSONObject> started = new HashMap<String, JSONObject>();

    private EventManager(Context context) {
        this.context = context;
    }

    public static EventManager getInstance() {
        return getInstance(App.getApplicationContext());
    }

    public static synchronized EventManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventManager(context.getApplicationContext());
        }
        return instance;
    }

    public void onAppStart() {
        startEvent(EVENT_APP, null, null);
        upload();
    }

    public void onAppClose() {
        endEvent(EVENT_APP);
        upload();
    }

    /** Starts an event; key and value (may be null) say what it is about, e.g. "courseId". */
    public synchronized void startEvent(String event, String key, String value) {
        JSONObject record = new JSONObject();
        try {
            record.put("Event", event);
            record.put("Key", key);
            record.put("Value", value);
            record.put("StartTime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        started.put(event, record);
    }

    /** Ends an event and keeps it for the next upload; an event not started is ignored. */
    public synchronized void endEvent(String event) {
        JSONObject record = started.remove(event);
        if (record == null) {
            return;
        }
        try {
            record.put("EndTime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        JSONArray events = getStoredEvents();
        events.put(record);
        getPrefs().edit().putString(KEY_EVENTS, events.toString()).commit();
    }

    /** Asks the server for the user's qyff id and caches it; the cached one when that fails. */
    public int getQyffId() {
        try {
            JSONObject body = new JSONObject();
            body.put("SessionKey", App.getSessionKey());
            ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_COLLECTION + "/User/QyffId",
                    new UFSParams(UFSParams.ParamType.JSON, body.toString()));
            if (info.isResponseOK()) {
                int qyffId = new JSONObject(info.responseString).getJSONObject("Data").getInt("QyffId");
                getPrefs().edit().putInt(KEY_QYFF_ID, qyffId).commit();
                return qyffId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getQyffIdFromCache();
    }

    /** The id last given by the server, or -1. */
    public int getQyffIdFromCache() {
        return getPrefs().getInt(KEY_QYFF_ID, -1);
    }

    /** Posts the kept events on a worker; those the server took are removed. */
    private void upload() {
        ThreadProvider.getInstance().scheduleTask("uploadEvents", new WorkerTask() {
            @Override
            public void run() {
                JSONArray events;
                synchronized (EventManager.this) {
                    events = getStoredEvents();
                }
                if (events.length() == 0) {
                    return;
                }
                try {
                    JSONObject body = new JSONObject();
                    body.put("QyffId", App.qyffId);
                    body.put("LoginId", App.getLoginId());
                    body.put("CollegeUrl", App.collegeUrl);
                    body.put("Events", events);
                    ResponseInfo info = CSInteraction.getInstance().post(AppBuildConfig.URL_COLLECTION + "/Event/Upload",
                            new UFSParams(UFSParams.ParamType.JSON, body.toString()));
                    if (!info.isResponseOK() || !new JSONObject(info.responseString).optBoolean("Data")) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Events ended while posting stay for the next upload.
                synchronized (EventManager.this) {
                    JSONArray stored = getStoredEvents();
                    JSONArray rest = new JSONArray();
                    for (int i = events.length(); i < stored.length(); i++) {
                        rest.put(stored.opt(i));
                    }
                    getPrefs().edit().putString(KEY_EVENTS, rest.toString()).commit();
                }
            }
        });
    }

    private JSONArray getStoredEvents() {
        try {
            return new JSONArray(getPrefs().getString(KEY_EVENTS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
