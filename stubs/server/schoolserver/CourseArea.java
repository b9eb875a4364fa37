/*
 * Part of the stand-in for the school's server: the course shelf. A student's terms and courses
 * (terms.json, electives.json, courses.json), a school's catalogue of one term, the tree of a course
 * that a course's ReferencePath names (built from coursewares.json, lesson files rooted at /files/),
 * the courseware patches of a course (patches.json) and the click counter (clicktimes).
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CourseArea implements SchoolServer.Area {

    private static final String TREE = "/ufs/Course/CourseTree/";
    private static final String BASE = "http://127.0.0.1:" + SchoolServer.PORT;

    @Override
    public void register(SchoolServer server) {
        server.handle("/ufs/Course/StudentCourseList", request -> studentCourses(server.store, request));
        server.handle("/ufs/Course/CollegeCourseList", request -> collegeCourses(server.store, request));
        server.handle(TREE, request -> tree(server.store, request.path.substring(TREE.length())));
        server.handle("/ufs/Course/CoursewarePatch", request -> patches(server.store, request));
        server.handle("/ufs/Track/InsertTimes", request -> insertTimes(server.store, request));
    }

    /** {"SessionKey"} → {"Data":[{"Id","Name","CourseList":[course]}]}: the terms in which the student has courses. */
    static JsonElement studentCourses(Store store, Request request) {
        JsonObject student = store.student(request.param("SessionKey"));
        if (student == null) {
            return SchoolServer.error("登录已失效");
        }
        String studentId = student.get("Id").getAsString();
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("terms")) {
                JsonObject term = e.getAsJsonObject();
                JsonArray courses = new JsonArray();
                for (JsonElement id : term.getAsJsonArray("Courses")) {
                    if (elected(store, studentId, id.getAsString())) {
                        courses.add(course(store, id.getAsString()));
                    }
                }
                if (courses.size() > 0) {
                    data.add(term(term, courses));
                }
            }
        }
        return SchoolServer.answer(data);
    }

    /** {"CollegeUrl","TermIndex"} → {"Data":[term]}: every course of the school's TermIndex-th term. */
    static JsonElement collegeCourses(Store store, Request request) {
        int index = request.intParam("TermIndex", -1);
        JsonArray data = new JsonArray();
        synchronized (store) {
            int i = 0;
            for (JsonElement e : store.array("terms")) {
                JsonObject term = e.getAsJsonObject();
                if (term.get("CollegeUrl").getAsString().equals(request.param("CollegeUrl")) && i++ == index) {
                    JsonArray courses = new JsonArray();
                    for (JsonElement id : term.getAsJsonArray("Courses")) {
                        courses.add(course(store, id.getAsString()));
                    }
                    data.add(term(term, courses));
                }
            }
        }
        if (data.size() == 0) {
            return SchoolServer.error("没有该学期");
        }
        return SchoolServer.answer(data);
    }

    /** The tree of a course in the app's resource form: its coursewares, lesson files as URLs under /files/. */
    static JsonElement tree(Store store, String courseId) {
        JsonObject tree = new JsonObject();
        synchronized (store) {
            JsonObject course = store.find("courses", "Id", courseId);
            if (course == null) {
                return null;
            }
            tree.addProperty("id", courseId);
            tree.addProperty("title", course.get("Name").getAsString());
            JsonArray resources = new JsonArray();
            for (JsonElement id : course.getAsJsonArray("Coursewares")) {
                resources.add(root(store.find("coursewares", "id", id.getAsString()).deepCopy()));
            }
            tree.add("resources", resources);
        }
        return tree;
    }

    /** {"SessionKey","CourseId"} → {"Data":[node]}: the corrected nodes of the course. */
    static JsonElement patches(Store store, Request request) {
        if (store.student(request.param("SessionKey")) == null) {
            return SchoolServer.error("登录已失效");
        }
        JsonArray data = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.array("patches")) {
                JsonObject patch = e.getAsJsonObject();
                if (patch.get("CourseId").getAsString().equals(request.param("CourseId"))) {
                    data.add(root(patch.getAsJsonObject("Node").deepCopy()));
                }
            }
        }
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","CourseId","Times"} → {"Data":total}: the student's clicks on the course so far. */
    static JsonElement insertTimes(Store store, Request request) {
        JsonObject student = store.student(request.param("SessionKey"));
        int times = request.intParam("Times", 0);
        if (student == null || times < 1) {
            return SchoolServer.error(student == null ? "登录已失效" : "参数错误");
        }
        String courseId = String.valueOf(request.param("CourseId"));
        synchronized (store) {
            JsonObject click = null;
            for (JsonElement e : store.array("clicktimes")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("StudentId").equals(student.get("Id")) && o.get("CourseId").getAsString().equals(courseId)) {
                    click = o;
                }
            }
            if (click == null) {
                click = new JsonObject();
                click.add("StudentId", student.get("Id"));
                click.addProperty("CourseId", courseId);
                click.addProperty("Times", 0);
                store.array("clicktimes").add(click);
            }
            click.addProperty("Times", click.get("Times").getAsInt() + times);
            return SchoolServer.answer(click.get("Times"));
        }
    }

    private static boolean elected(Store store, String studentId, String courseId) {
        for (JsonElement e : store.array("electives")) {
            JsonObject elective = e.getAsJsonObject();
            if (elective.get("StudentId").getAsString().equals(studentId) && elective.get("CourseId").getAsString().equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject term(JsonObject term, JsonArray courses) {
        JsonObject t = new JsonObject();
        t.add("Id", term.get("Id"));
        t.add("Name", term.get("Name"));
        t.add("CourseList", courses);
        return t;
    }

    private static JsonObject course(Store store, String courseId) {
        JsonObject course = store.find("courses", "Id", courseId);
        JsonObject c = new JsonObject();
        c.addProperty("Id", courseId);
        c.add("Name", course.get("Name"));
        c.add("TeachPlanCourseId", course.get("TeachPlanCourseId"));
        c.addProperty("ReferencePath", BASE + TREE + courseId);
        return c;
    }

    /** A lesson file named relative to data/files becomes its URL; inline pages and URLs stay. */
    private static JsonObject root(JsonObject node) {
        if (node.has("content") && !"Content_Html".equals(node.has("resourceType") ? node.get("resourceType").getAsString() : null)
                && !node.get("content").getAsString().startsWith("http://")) {
            node.addProperty("content", BASE + "/files/" + node.get("content").getAsString());
        }
        if (node.has("resources")) {
            for (JsonElement child : node.getAsJsonArray("resources")) {
                root(child.getAsJsonObject());
            }
        }
        return node;
    }
}
