/*
 * Part of the stand-in for the school's server: the notices of a course (URL_UFS + /Course/CourseNoticeList,
 * CourseNoticeDetail), from notices.json. A notice's read count is the number of students who opened it
 * here (kept in memory). A refused request fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseNoticeArea implements SchoolServer.Area {

    private Store store;
    /** noticeId → the ids of the students who opened it. */
    private final Map<String, Set<String>> readers = new HashMap<>();

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/CourseNoticeList", this::list);
        server.handle("/ufs/Course/CourseNoticeDetail", this::detail);
    }

    /**
     * {"SessionKey","CourseId","PageSize","PageIndex"(from 0)[,"SemesterId"]} → {"Data":{"Total","NoticeList":
     * [{"Id","Title","Publisher","PublishTime":"/Date(ms)/","ReadCount"}]}}, the newest first.
     */
    private synchronized JsonElement list(Request r) {
        store.student(r);
        List<JsonObject> notices = store.findAll("notices", "CourseId", r.param("CourseId"));
        notices.sort((a, b) -> Long.compare(b.get("PublishTime").getAsLong(), a.get("PublishTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject n : r.page(notices, "PageSize", "PageIndex", 10)) {
            JsonObject item = new JsonObject();
            item.add("Id", n.get("Id"));
            item.add("Title", n.get("Title"));
            item.add("Publisher", n.get("Publisher"));
            item.addProperty("PublishTime", SchoolServer.serverDate(n.get("PublishTime").getAsLong()));
            item.addProperty("ReadCount", readers.getOrDefault(n.get("Id").getAsString(), new HashSet<>()).size());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total", notices.size());
        data.add("NoticeList", list);
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","OpenCourseId"(the notice's course),"NoticeId"} → {"Data":{"Title","Content"}}; counts the student as a reader. */
    private synchronized JsonElement detail(Request r) {
        JsonObject student = store.student(r);
        JsonObject n = store.find("notices", "Id", r.param("NoticeId"));
        if (n == null || !n.get("CourseId").getAsString().equals(r.param("OpenCourseId"))) {
            throw new IllegalArgumentException("公告不存在");
        }
        readers.computeIfAbsent(n.get("Id").getAsString(), k -> new HashSet<>()).add(student.get("Id").getAsString());
        JsonObject data = new JsonObject();
        data.add("Title", n.get("Title"));
        data.add("Content", n.get("Content"));
        return SchoolServer.answer(data);
    }
}
