/*
 * Part of the stand-in for the school's server: the QingShu helper server
 * (AppBuildConfig.URL_QING_SHU_HELPER): the latest version of each app (app_versions.json), the review
 * files of the two exam subjects (helper_materials.json, the files under data/files), the mock
 * papers (helper_simulations.json) and the students' feedback, kept in "feedbacks". A request it
 * refuses fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HelperArea implements SchoolServer.Area {

    private static final String FILES_URL = "http://127.0.0.1:" + SchoolServer.PORT + "/files/";

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/helper/App/LatestVersion", this::latestVersion);
        server.handle("/helper/Material/List", this::materials);
        server.handle("/helper/Simulation/List", this::simulations);
        server.handle("/helper/Feedback/Add", this::feedback);
    }

    /** {"PackageName"} → {"Data":{"VersionName","Url","Description"}} of that app. */
    private synchronized JsonElement latestVersion(Request r) {
        JsonObject version = store.find("app_versions", "PackageName", r.param("PackageName"));
        if (version == null) {
            throw new IllegalArgumentException("未知应用");
        }
        JsonObject data = new JsonObject();
        data.add("VersionName", version.get("VersionName"));
        data.addProperty("Url", FILES_URL + version.get("File").getAsString());
        data.add("Description", version.get("Description"));
        return SchoolServer.answer(data);
    }

    /** {"Category"} (none: all) → {"Data":[{"Id","Title","Url","Size"}]}, Size the file's length in bytes. */
    private synchronized JsonElement materials(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject material : ofCategory("helper_materials", r)) {
            String file = material.get("File").getAsString();
            JsonObject item = new JsonObject();
            item.add("Id", material.get("Id"));
            item.add("Title", material.get("Title"));
            item.addProperty("Url", FILES_URL + file);
            item.addProperty("Size", new File(new File(Store.dataDir(), "files"), file).length());
            data.add(item);
        }
        return SchoolServer.answer(data);
    }

    /** {"Category"} → {"Data":[{"Id","Title","Content"}]}. */
    private synchronized JsonElement simulations(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject simulation : ofCategory("helper_simulations", r)) {
            JsonObject item = new JsonObject();
            item.add("Id", simulation.get("Id"));
            item.add("Title", simulation.get("Title"));
            item.add("Content", simulation.get("Content"));
            data.add(item);
        }
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","Type","Content"} → {"Data":true}; kept with the student's login id and the time. */
    private synchronized JsonElement feedback(Request r) {
        JsonObject student = store.student(r);
        String content = r.text("Content");
        JsonObject feedback = new JsonObject();
        feedback.add("LoginId", student.get("LoginId"));
        feedback.addProperty("Type", r.param("Type"));
        feedback.addProperty("Content", content);
        feedback.addProperty("Time", System.currentTimeMillis());
        store.array("feedbacks").add(feedback);
        return SchoolServer.done();
    }

    private List<JsonObject> ofCategory(String collection, Request r) {
        String category = r.param("Category");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.array(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (category == null || category.isEmpty() || o.get("Category").getAsString().equals(category)) {
                found.add(o);
            }
        }
        return found;
    }
}
