/*
 * Part of the stand-in for the school's server: the UFS student login (UFSUrlHelper.getStudentInfoUrl).
 * It checks the password of the student of the named college and answers the student's record in the
 * shape StudentInfoManager.parseJson reads, with fresh session keys.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class LoginArea implements SchoolServer.Area {

    @Override
    public void register(SchoolServer server) {
        server.handle("/ufs/Student/Login", request -> login(server.store, request));
    }

    /** {"CollegeUrl","LoginId","Password"} → {"Data":{student without password, "SessionKey",…}}. */
    static JsonElement login(Store store, Request request) {
        JsonObject student = null;
        synchronized (store) {
            for (JsonElement e : store.array("students")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("LoginId").getAsString().equals(request.param("LoginId"))
                        && o.get("CollegeUrl").getAsString().equals(request.param("CollegeUrl"))) {
                    student = o;
                    break;
                }
            }
        }
        if (student == null || !student.get("Password").getAsString().equals(request.param("Password"))) {
            return SchoolServer.error("用户名或密码错误");
        }
        JsonObject data = student.deepCopy();
        data.remove("LoginId");
        data.remove("Password");
        data.remove("QyffId");
        data.addProperty("SessionKey", store.openSession(student));
        data.addProperty("CollegeSessionKey", store.openSession(student));
        data.addProperty("SessionId", UUID.randomUUID().toString());
        return SchoolServer.answer(data);
    }
}
