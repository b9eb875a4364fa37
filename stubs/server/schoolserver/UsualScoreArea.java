/*
 * Part of the stand-in for the school's server: a student's usual score (平时成绩) in a course of the JLDX
 * course centre (URL_UFS + /Course/UsualScore), from usualscores.json: the marks of its parts and the
 * total weighted by their shares. A refused request fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UsualScoreArea implements SchoolServer.Area {

    @Override
    public void register(SchoolServer server) {
        server.handle("/ufs/Course/UsualScore", r -> score(server.store, r));
    }

    /**
     * {"SessionKey","CourseId","SemesterId"} → {"Data":{"Total","Items":[{"Name","Weight","Score"}]}};
     * Total is the sum of Score × Weight / 100, to one decimal.
     */
    static JsonElement score(Store store, Request r) {
        JsonObject student = store.student(r);
        JsonObject record = null;
        synchronized (store) {
            for (JsonElement e : store.array("usualscores")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("StudentId").getAsString().equals(student.get("Id").getAsString())
                        && o.get("CourseId").getAsString().equals(r.param("CourseId"))) {
                    record = o;
                }
            }
        }
        if (record == null) {
            throw new IllegalArgumentException("暂无平时成绩");
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray items = new JsonArray();
        for (JsonElement e : record.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            total = total.add(item.get("Score").getAsBigDecimal().multiply(item.get("Weight").getAsBigDecimal()));
            JsonObject out = new JsonObject();
            out.add("Name", item.get("Name"));
            out.add("Weight", item.get("Weight"));
            out.addProperty("Score", item.get("Score").getAsBigDecimal().stripTrailingZeros().toPlainString());
            items.add(out);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total", total.divide(BigDecimal.valueOf(100), 1, RoundingMode.HALF_UP).toPlainString());
        data.add("Items", items);
        return SchoolServer.answer(data);
    }
}
