/*
 * Part of the stand-in for the school's server: the study records of a course (URecordManager uploads
 * the records made while studying, DRecordManager downloads the totals per branch). Records are kept per
 * student, found by the session key.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class StudyRecordArea implements SchoolServer.Area {

    @Override
    public void register(SchoolServer server) {
        server.handle("/ufs/StudyRecord/Upload", request -> upload(server.store, request));
        server.handle("/ufs/StudyRecord/Download", request -> download(server.store, request));
    }

    /** {"SessionKey","CourseId","Records":[{"NodeId","Type","StartTime","Duration"}]} → {"Data":true}. */
    static JsonElement upload(Store store, Request request) {
        JsonObject student = store.student(request.param("SessionKey"));
        String courseId = request.param("CourseId");
        JsonElement records = request.json().get("Records");
        if (student == null || courseId == null || records == null || !records.isJsonArray()) {
            return SchoolServer.failed(student == null ? "登录已失效" : "参数错误");
        }
        synchronized (store) {
            JsonArray saved = store.array("studyrecords");
            for (JsonElement e : records.getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.addProperty("StudentId", student.get("Id").getAsString());
                record.addProperty("CourseId", courseId);
                record.addProperty("NodeId", r.get("NodeId").getAsString());
                if (r.has("Type")) {
                    record.addProperty("Type", r.get("Type").getAsString());
                }
                record.addProperty("StartTime", r.get("StartTime").getAsLong());
                record.addProperty("Duration", r.get("Duration").getAsLong());
                saved.add(record);
            }
        }
        return SchoolServer.done();
    }

    /** {"SessionKey","CourseId"} → {"Data":[{"NodeId","Type","Duration","StudyTimes"}]}, one per branch and type. */
    static JsonElement download(Store store, Request request) {
        JsonObject student = store.student(request.param("SessionKey"));
        if (student == null) {
            return SchoolServer.error("登录已失效");
        }
        String studentId = student.get("Id").getAsString();
        String courseId = request.param("CourseId");
        Map<String, JsonObject> totals = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonElement e : store.array("studyrecords")) {
                JsonObject r = e.getAsJsonObject();
                if (!studentId.equals(r.get("StudentId").getAsString()) || !r.get("CourseId").getAsString().equals(courseId)) {
                    continue;
                }
                String type = r.has("Type") ? r.get("Type").getAsString() : null;
                JsonObject total = totals.get(r.get("NodeId").getAsString() + "\n" + type);
                if (total == null) {
                    total = new JsonObject();
                    total.addProperty("NodeId", r.get("NodeId").getAsString());
                    if (type != null) {
                        total.addProperty("Type", type);
                    }
                    total.addProperty("Duration", 0L);
                    total.addProperty("StudyTimes", 0);
                    totals.put(r.get("NodeId").getAsString() + "\n" + type, total);
                }
                total.addProperty("Duration", total.get("Duration").getAsLong() + r.get("Duration").getAsLong());
                total.addProperty("StudyTimes", total.get("StudyTimes").getAsInt() + 1);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject total : totals.values()) {
            data.add(total);
        }
        return SchoolServer.answer(data);
    }
}
