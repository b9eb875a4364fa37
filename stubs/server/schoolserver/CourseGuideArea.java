/*
 * Part of the stand-in for the school's server: the study guides of the JLDX course centre (URL_UFS +
 * /Course/CourseGuideList, CourseGuideDetail), from guides.json. A guide is new to a student until the
 * student has opened it; what each student opened is kept in memory. A refused request fails with an
 * HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseGuideArea implements SchoolServer.Area {

    private Store store;
    /** studentId + "\n" + guideId of every guide a student opened. */
    private final Set<String> read = new HashSet<>();

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/CourseGuideList", this::list);
        server.handle("/ufs/Course/CourseGuideDetail", this::detail);
    }

    /**
     * {"SessionKey","CourseId","SemesterId","PageSize","PageIndex"(from 0)} → {"Data":{"Total","GuideList":
     * [{"Id","Title","Publisher","PublishTime","IsNew","OpenCourseId","Url"}]}}, the newest first.
     */
    private synchronized JsonElement list(Request r) {
        JsonObject student = store.student(r);
        List<JsonObject> guides = store.findAll("guides", "CourseId", r.param("CourseId"));
        guides.sort((a, b) -> Long.compare(b.get("PublishTime").getAsLong(), a.get("PublishTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject g : r.page(guides, "PageSize", "PageIndex", 10)) {
            JsonObject item = new JsonObject();
            item.add("Id", g.get("Id"));
            item.add("Title", g.get("Title"));
            item.add("Publisher", g.get("Publisher"));
            item.addProperty("PublishTime", SchoolServer.serverDate(g.get("PublishTime").getAsLong()));
            item.addProperty("IsNew", !read.contains(key(student, g)));
            item.add("OpenCourseId", g.get("OpenCourseId"));
            item.addProperty("Url", g.has("Url") ? g.get("Url").getAsString() : "");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total", guides.size());
        data.add("GuideList", list);
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","OpenCourseId","GuideId"} → {"Data":{"Title","Content"}}; the guide is no longer new to the student. */
    private synchronized JsonElement detail(Request r) {
        JsonObject student = store.student(r);
        JsonObject g = store.find("guides", "Id", r.param("GuideId"));
        if (g == null || !g.get("OpenCourseId").getAsString().equals(r.param("OpenCourseId"))) {
            throw new IllegalArgumentException("资料不存在");
        }
        read.add(key(student, g));
        JsonObject data = new JsonObject();
        data.add("Title", g.get("Title"));
        data.add("Content", g.get("Content"));
        return SchoolServer.answer(data);
    }

    private static String key(JsonObject student, JsonObject guide) {
        return student.get("Id").getAsString() + "\n" + guide.get("Id").getAsString();
    }
}
