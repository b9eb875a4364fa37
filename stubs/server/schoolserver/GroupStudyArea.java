/*
 * Part of the stand-in for the school's server: the group studies of the JLDX course centre (URL_UFS +
 * /Course/GroupStudyList, GroupStudyDetail, GroupStudyTeacherComment, GroupStudyCommitResult), from
 * groupstudies.json. A group study has teams of students; a student sees the group studies of the
 * course in which he is in a team, and his team hands in one conclusion before the commit time. A
 * refused request fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GroupStudyArea implements SchoolServer.Area {

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/GroupStudyList", this::list);
        server.handle("/ufs/Course/GroupStudyDetail", this::detail);
        server.handle("/ufs/Course/GroupStudyTeacherComment", this::teacherComment);
        server.handle("/ufs/Course/GroupStudyCommitResult", this::commitResult);
    }

    /**
     * {"SessionKey","CourseId","SemesterId"} → {"Data":[{"Id","OpenCourseId","CommitTime","StartTime",
     * "EndTime","Introduce","Teacher","Title"}]}.
     */
    private synchronized JsonElement list(Request r) {
        JsonObject student = store.student(r);
        JsonArray data = new JsonArray();
        for (JsonElement e : store.array("groupstudies")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("CourseId").getAsString().equals(r.param("CourseId")) || team(g, student) == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("Id", g.get("Id"));
            item.add("OpenCourseId", g.get("OpenCourseId"));
            for (String key : new String[] {"CommitTime", "StartTime", "EndTime"}) {
                item.addProperty(key, SchoolServer.serverDate(g.get(key).getAsLong()));
            }
            item.add("Introduce", g.get("Introduce"));
            item.add("Teacher", g.get("Teacher"));
            item.add("Title", g.get("Title"));
            data.add(item);
        }
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey","OpenCourseId","GroupId"} → {"Data":{"ActivityType","TeamInfo","Title","StartTime",
     * "EndTime","Result","Evaluation","Introduction"}}: TeamInfo names the student's team and its members,
     * Result is the team's conclusion ("" before it is handed in).
     */
    private synchronized JsonElement detail(Request r) {
        JsonObject student = store.student(r);
        JsonObject g = groupStudy(r);
        JsonObject team = team(g, student);
        StringBuilder info = new StringBuilder();
        if (team != null) {
            info.append(team.get("Name").getAsString()).append("：");
            JsonArray members = team.getAsJsonArray("Members");
            for (int i = 0; i < members.size(); i++) {
                JsonObject member = store.find("students", "Id", members.get(i).getAsString());
                info.append(i == 0 ? "" : "、").append(member == null ? members.get(i).getAsString() : member.get("Name").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.add("ActivityType", g.get("ActivityType"));
        data.addProperty("TeamInfo", info.toString());
        data.add("Title", g.get("Title"));
        data.addProperty("StartTime", SchoolServer.serverDate(g.get("StartTime").getAsLong()));
        data.addProperty("EndTime", SchoolServer.serverDate(g.get("EndTime").getAsLong()));
        data.addProperty("Result", team != null && team.has("Result") ? team.get("Result").getAsString() : "");
        data.addProperty("Evaluation", team != null && team.has("Evaluation") ? team.get("Evaluation").getAsString() : "");
        data.add("Introduction", g.get("Introduction"));
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","OpenCourseId","GroupId"} → {"Data":{"Content"}}: the teacher's comment on the student's team. */
    private synchronized JsonElement teacherComment(Request r) {
        JsonObject team = myTeam(r);
        return content(team.has("TeacherComment") ? team.get("TeacherComment").getAsString() : "老师尚未点评");
    }

    /**
     * {"SessionKey","OpenCourseId","GroupId","Content"} → {"Data":{"Content"}}: the team's conclusion is
     * kept ("提交成功") unless the commit time is over or the team has handed one in already.
     */
    private synchronized JsonElement commitResult(Request r) {
        JsonObject g = groupStudy(r);
        JsonObject team = myTeam(r);
        String content = r.text("Content");
        if (System.currentTimeMillis() > g.get("CommitTime").getAsLong()) {
            return content("结论提交时间已过，不能再提交");
        }
        if (team.has("Result")) {
            return content("本组已提交过结论");
        }
        team.addProperty("Result", content);
        return content("提交成功");
    }

    private JsonObject groupStudy(Request r) {
        JsonObject g = store.find("groupstudies", "Id", r.param("GroupId"));
        if (g == null || !g.get("OpenCourseId").getAsString().equals(r.param("OpenCourseId"))) {
            throw new IllegalArgumentException("小组学习不存在");
        }
        return g;
    }

    private JsonObject myTeam(Request r) {
        JsonObject team = team(groupStudy(r), store.student(r));
        if (team == null) {
            throw new IllegalArgumentException("不在本小组学习的小组中");
        }
        return team;
    }

    /** The team of the group study that has the student, or null. */
    private static JsonObject team(JsonObject groupStudy, JsonObject student) {
        for (JsonElement e : groupStudy.getAsJsonArray("Teams")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("Members")) {
                if (m.getAsString().equals(student.get("Id").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject content(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("Content", text);
        return SchoolServer.answer(data);
    }
}
