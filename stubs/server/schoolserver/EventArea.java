/*
 * Part of the stand-in for the school's server: the collection server (AppBuildConfig.URL_COLLECTION)
 * that EventManager talks to. It gives a logged-in student's qyff id and keeps the app's event records
 * posted to it.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
        JsonObject answer = new JsonObject();
        if (student == null) {
            answer.addProperty("ErrorMessage", "登录已失效");
            answer.add("Data", JsonNull.INSTANCE);
            return answer;
        }
        JsonObject data = new JsonObject();
        data.addProperty("QyffId", student.get("QyffId").getAsInt());
        answer.add("Data", data);
        return answer;
    }

    /** {"QyffId","LoginId","CollegeUrl","Events":[{"Event","Key","Value","StartTime","EndTime"}]} → {"Data":true}. */
    static JsonElement upload(Store store, Request request) {
        JsonElement events = request.json().get("Events");
        JsonObject answer = new JsonObject();
        if (events == null || !events.isJsonArray()) {
            answer.addProperty("ErrorMessage", "参数错误");
            answer.addProperty("Data", false);
            return answer;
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
        answer.addProperty("Data", true);
        return answer;
    }
}
