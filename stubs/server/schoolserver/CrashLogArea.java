/*
 * Part of the stand-in for the school's server: the UFS crash-log upload (UFSUrlHelper.getTrackCrashLogUrl)
 * that App.uploadCrashLog posts the crash folder's text to. It keeps each log posted.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CrashLogArea implements SchoolServer.Area {

    @Override
    public void register(SchoolServer server) {
        server.handle("/ufs/Track/CrashLog", request -> upload(server.store, request));
    }

    /** The body is the log text as it is → {"Data":true}; an empty body is refused. */
    static JsonElement upload(Store store, Request request) {
        if (request.body == null || request.body.isEmpty()) {
            return SchoolServer.failed("日志为空");
        }
        JsonObject log = new JsonObject();
        log.addProperty("Log", request.body);
        synchronized (store) {
            store.array("crashlogs").add(log);
        }
        return SchoolServer.done();
    }
}
