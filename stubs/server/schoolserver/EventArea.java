/*
 * Part of the stand-in for the school's server: the collection server (AppBuildConfig.URL_COLLECTION)
 * that EventManager talks to. It gives a logged-in student's qyff id and keeps the app's event records
 * posted to it.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class EventArea implements SchoolServer.Area {

    @Override
    public void register(SchoolServer server) {
        server.handle("/collection/User/QyffId", request -> qyffId(server.store, request));
        server.handle("/collection/Event/Upload", request -> upload(server.store, request));
    }

    /** {"SessionKey"} → {"Data":{"QyffId":int}} for the session's student. */
    static JsonElement qyffId(Store store, Request request) {
        JsonObject student = store.student(request.param("SessionKey"));
        if (student == null) {
            return SchoolServer.error("登录已失效");
        }
        JsonObject data = new JsonObject();
        data.addProperty("QyffId", student.get("QyffId").getAsInt());
        return SchoolServer.answer(data);
    }

    /** {"QyffId","LoginId","CollegeUrl","Events":[{"Event","Key","Value","StartTime","EndTime"}]} → {"Data":true}. */
    static JsonElement upload(Store store, Request request) {
        JsonElement events = request.json().get("Events");
        if (events == null || !events.isJsonArray()) {
            return SchoolServer.failed("参数错误");
        }
        synchronized (store) {
            for (JsonElement e : events.getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject().deepCopy();
                event.add("QyffId", request.json().get("QyffId"));
                event.add("LoginId", request.json().get("LoginId"));
                event.add("CollegeUrl", request.json().get("CollegeUrl"));
                store.array("events").add(event);
            }
        }
        return SchoolServer.done();
    }
}
