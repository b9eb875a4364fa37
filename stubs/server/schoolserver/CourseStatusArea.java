/*
 * Part of the stand-in for the school's server: a course's schedule (URL_UFS + /Course/CourseSchedule, from
 * schedules.json, each part's state judged against the time of the request) and a student's online score
 * in a course (/Course/CourseOnlineScore, from onlinescores.json: the marks of its parts and the total
 * out of 100). A refused request fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CourseStatusArea implements SchoolServer.Area {

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/CourseSchedule", this::schedule);
        server.handle("/ufs/Course/CourseOnlineScore", this::onlineScore);
    }

    /**
     * {"SessionKey","CourseId"} → {"Data":[{"Title","StartTime","EndTime"("/Date(ms)/"),"Content","Status"}]}:
     * Status 未开始, 进行中 or 已结束 at the time of the request.
     */
    private synchronized JsonElement schedule(Request r) {
        store.student(r);
        JsonObject schedule = store.find("schedules", "CourseId", r.param("CourseId"));
        if (schedule == null) {
            throw new IllegalArgumentException("暂无课程安排");
        }
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        for (JsonElement e : schedule.getAsJsonArray("Items")) {
            JsonObject part = e.getAsJsonObject();
            long start = part.get("StartTime").getAsLong();
            long end = part.get("EndTime").getAsLong();
            JsonObject item = new JsonObject();
            item.add("Title", part.get("Title"));
            item.addProperty("StartTime", SchoolServer.serverDate(start));
            item.addProperty("EndTime", SchoolServer.serverDate(end));
            item.add("Content", part.get("Content"));
            item.addProperty("Status", now < start ? "未开始" : now > end ? "已结束" : "进行中");
            data.add(item);
        }
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey","CourseId"} → {"Data":{"Total","Items":[{"Name","Score","FullScore"}]}}: Total is the
     * marks got over the marks to get, out of 100, to one decimal.
     */
    private synchronized JsonElement onlineScore(Request r) {
        JsonObject student = store.student(r);
        JsonObject record = null;
        for (JsonElement e : store.array("onlinescores")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("StudentId").getAsString().equals(student.get("Id").getAsString())
                    && o.get("CourseId").getAsString().equals(r.param("CourseId"))) {
                record = o;
            }
        }
        if (record == null) {
            throw new IllegalArgumentException("暂无在线成绩");
        }
        BigDecimal got = BigDecimal.ZERO;
        BigDecimal full = BigDecimal.ZERO;
        JsonArray items = new JsonArray();
        for (JsonElement e : record.getAsJsonArray("Items")) {
            JsonObject part = e.getAsJsonObject();
            got = got.add(part.get("Score").getAsBigDecimal());
            full = full.add(part.get("FullScore").getAsBigDecimal());
            items.add(part.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total", full.signum() == 0 ? "0"
                : got.multiply(BigDecimal.valueOf(100)).divide(full, 1, RoundingMode.HALF_UP).toPlainString());
        data.add("Items", items);
        return SchoolServer.answer(data);
    }
}
