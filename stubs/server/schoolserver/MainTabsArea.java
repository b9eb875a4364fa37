/*
 * Part of the stand-in for the school's server: what MainActivity's own tabs ask for. The line server's
 * messages (URL_LINE + /Message/List, polled by MaintainService), a student's tasks (URL_UFS +
 * /Student/TaskList) and the mobile-school entries of the student's college (URL_UFS +
 * /College/MobileSchool), from line_messages.json, tasks.json and mobileschool.json.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MainTabsArea implements SchoolServer.Area {

    @Override
    public void register(SchoolServer server) {
        server.handle("/line/Message/List", r -> messages(server.store, r));
        server.handle("/ufs/Student/TaskList", r -> list(server.store, r, "tasks", "StudentId", "Id"));
        server.handle("/ufs/College/MobileSchool", r -> list(server.store, r, "mobileschool", "CollegeUrl", "CollegeUrl"));
    }

    /**
     * {"SessionKey","LastId"} → {"Data":[{"Id","Title","Content","PublishTime","Type"}]}: the messages to the
     * student's college whose Id is above LastId, oldest first.
     */
    static JsonElement messages(Store store, Request r) {
        JsonObject student = store.student(r.param("SessionKey"));
        if (student == null) {
            return SchoolServer.error("登录已失效");
        }
        int lastId = r.intParam("LastId", 0);
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("line_messages")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("Id").getAsInt() > lastId && o.get("CollegeUrl").getAsString().equals(student.get("CollegeUrl").getAsString())) {
                    JsonObject message = o.deepCopy();
                    message.remove("CollegeUrl");
                    data.add(message);
                }
            }
        }
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey"} → {"Data":[…]}: the entries of a collection whose {@code field} is the student's
     * {@code studentField}, without that field.
     */
    static JsonElement list(Store store, Request r, String collection, String field, String studentField) {
        JsonObject student = store.student(r.param("SessionKey"));
        if (student == null) {
            return SchoolServer.error("登录已失效");
        }
        String value = student.get(studentField).getAsString();
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array(collection)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get(field).getAsString().equals(value)) {
                    JsonObject item = o.deepCopy();
                    item.remove(field);
                    data.add(item);
                }
            }
        }
        return SchoolServer.answer(data);
    }
}
