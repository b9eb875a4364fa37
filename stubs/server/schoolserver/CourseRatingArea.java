/*
 * Part of the stand-in for the school's server: the course evaluation (URL_UFS + /Course/CourseEstimate
 * gives the items of estimateitems.json; /Course/CommitCourseEstimate takes a student's rating of a
 * course, checked against the items) and the teacher rating (/Course/CourseTeacherPJ). Each student's last
 * rating of a course is kept. A refused request fails with an HTTP error whose text is the reason.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class CourseRatingArea implements SchoolServer.Area {

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/CourseEstimate", this::items);
        server.handle("/ufs/Course/CommitCourseEstimate", this::commit);
        server.handle("/ufs/Course/CourseTeacherPJ", this::rateTeacher);
    }

    /** {"SessionKey"} → {"Data":{"EstimateList":[{"EntryId","Content","TotalScore"}]}}; TotalScore 0 asks for a memo. */
    private synchronized JsonElement items(Request r) {
        store.student(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("estimateitems")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("EntryId", item.get("EntryId"));
            row.add("Content", item.get("Content"));
            row.add("TotalScore", item.get("TotalScore"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("EstimateList", list);
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey","CourseId","Param":[{"Id","Score","Memo"}]} → {"Data":true}. Every item must be
     * answered: a rated one from 1 to its TotalScore, a memo item with score 0.
     */
    private synchronized JsonElement commit(Request r) {
        JsonObject student = store.student(r);
        String courseId = course(r);
        JsonElement param = r.json().get("Param");
        if (param == null || !param.isJsonArray()) {
            throw new IllegalArgumentException("没有评价内容");
        }
        Map<String, JsonObject> given = new HashMap<>();
        for (JsonElement e : param.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            given.put(p.get("Id").getAsString(), p);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : store.array("estimateitems")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = given.remove(item.get("EntryId").getAsString());
            if (p == null) {
                throw new IllegalArgumentException("评价项未填写：" + item.get("Content").getAsString());
            }
            int total = item.get("TotalScore").getAsInt();
            int score = p.has("Score") ? p.get("Score").getAsInt() : 0;
            if (total > 0 ? score < 1 || score > total : score != 0) {
                throw new IllegalArgumentException("评分无效：" + item.get("Content").getAsString());
            }
            JsonObject saved = new JsonObject();
            saved.add("Id", item.get("EntryId"));
            saved.addProperty("Score", score);
            saved.addProperty("Memo", p.has("Memo") && !p.get("Memo").isJsonNull() ? p.get("Memo").getAsString() : "");
            items.add(saved);
        }
        if (!given.isEmpty()) {
            throw new IllegalArgumentException("评价项不存在：" + given.keySet().iterator().next());
        }
        JsonObject rating = rating("courseestimates", student, courseId);
        rating.add("Items", items);
        return SchoolServer.done();
    }

    /** {"SessionKey","CourseId","Score","Comments"} → {"Data":true}; a score from 1 to 100 with a comment. */
    private synchronized JsonElement rateTeacher(Request r) {
        JsonObject student = store.student(r);
        String courseId = course(r);
        int score = r.intParam("Score", 0);
        if (score < 1 || score > 100) {
            throw new IllegalArgumentException("教师评价分数无效");
        }
        String comments = r.text("Comments");
        JsonObject rating = rating("teacherratings", student, courseId);
        rating.addProperty("Score", score);
        rating.addProperty("Comments", comments);
        return SchoolServer.done();
    }

    /** The student's rating of the course in the collection; a new one when there is none yet. */
    private JsonObject rating(String collection, JsonObject student, String courseId) {
        String studentId = student.get("Id").getAsString();
        for (JsonElement e : store.array(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("StudentId").getAsString().equals(studentId) && o.get("CourseId").getAsString().equals(courseId)) {
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("StudentId", studentId);
        o.addProperty("CourseId", courseId);
        store.array(collection).add(o);
        return o;
    }

    private String course(Request r) {
        String courseId = r.param("CourseId");
        if (courseId == null || store.find("courses", "Id", courseId) == null) {
            throw new IllegalArgumentException("课程不存在");
        }
        return courseId;
    }
}
