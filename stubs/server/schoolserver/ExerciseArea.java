/*
 * Part of the stand-in for the school's server: the term exercises (URL_UFS + /Exercise/...): the
 * exercise list (top level, or the children of one exercise), one exercise's questions without their
 * key, and the handing in of answers, which are scored here against the key of exercises.json. Each
 * student's last answers and scores are kept in memory.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ExerciseArea implements SchoolServer.Area {

    /** Question types, as the app's QuestionParser maps the group types. */
    private static final int SINGLE = 1, MULTI = 2, JUDGEMENT = 4, GAPFILLING = 8;

    private Store store;
    /** studentId + "\n" + exerciseId → {"Score": number, "Times": int, "Answers": {questionId: answer}} */
    private final Map<String, JsonObject> submits = new HashMap<>();

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Exercise/GetExerciseList", this::list);
        server.handle("/ufs/Exercise/ExerciseDetail", this::detail);
        server.handle("/ufs/Exercise/SaveExerciseAnswers", this::save);
    }

    /**
     * {"SessionKey","ExerciseId"(parent, absent or null for the top level)} →
     * {"ErrorMessage","Data":[{"ExerciseId","Academy","ExerciseName","TotalScore","TeacherName","Duration",
     * "StartTime","EndTime","TestSum","HasChildren"}]}. A parent whose children are not ready answers
     * only its note ("正在解析数据…").
     */
    private synchronized JsonElement list(Request r) {
        JsonObject student = store.student(r.param("SessionKey"));
        if (student == null) {
            return SchoolServer.error("登录已失效");
        }
        String parentId = r.param("ExerciseId");
        if (parentId != null && !parentId.isEmpty()) {
            JsonObject parent = store.find("exercises", "ExerciseId", parentId);
            if (parent == null) {
                return SchoolServer.error("练习不存在");
            }
            if (parent.has("PreparingNote")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("ErrorMessage", parent.get("PreparingNote").getAsString());
                answer.add("Data", new JsonArray());
                return answer;
            }
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : store.array("exercises")) {
            JsonObject exercise = e.getAsJsonObject();
            if (sameParent(exercise, parentId)) {
                data.add(row(student, exercise));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorMessage", "");
        answer.add("Data", data);
        return answer;
    }

    private static boolean sameParent(JsonObject exercise, String parentId) {
        String own = exercise.has("ParentId") ? exercise.get("ParentId").getAsString() : null;
        return parentId == null || parentId.isEmpty() ? own == null : parentId.equals(own);
    }

    /** A list row: a leaf's score is the student's last one; a parent's the mean of its children's. */
    private JsonObject row(JsonObject student, JsonObject exercise) {
        String id = exercise.get("ExerciseId").getAsString();
        JsonObject row = new JsonObject();
        for (String key : new String[] {"ExerciseId", "Academy", "ExerciseName", "TeacherName", "Duration", "StartTime", "EndTime"}) {
            row.add(key, exercise.get(key));
        }
        int children = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : store.array("exercises")) {
            JsonObject child = e.getAsJsonObject();
            if (sameParent(child, id)) {
                children++;
                sum = sum.add(score(student, child));
            }
        }
        boolean parent = children > 0 || exercise.has("PreparingNote");
        row.add("TotalScore", new JsonPrimitive(children > 0
                ? sum.divide(BigDecimal.valueOf(children), 1, RoundingMode.HALF_UP) : score(student, exercise)));
        row.addProperty("TestSum", String.valueOf(parent ? children : countQuestions(exercise)));
        row.addProperty("HasChildren", parent);
        return row;
    }

    private BigDecimal score(JsonObject student, JsonObject exercise) {
        JsonObject submit = submits.get(key(student, exercise.get("ExerciseId").getAsString()));
        return submit == null ? BigDecimal.ZERO : submit.get("Score").getAsBigDecimal();
    }

    private static int countQuestions(JsonObject exercise) {
        int n = 0;
        if (exercise.has("QuestionGroups")) {
            for (JsonElement g : exercise.getAsJsonArray("QuestionGroups")) {
                n += g.getAsJsonObject().getAsJsonArray("Questions").size();
            }
        }
        return n;
    }

    /**
     * {"SessionKey","ExerciseId"} → {"Data":{"Id","Name","AnswerPaperRecordId","ArrangementId",
     * "StudentTestActivityScoreId","IPAddress","QuestionGroups"}}: the questions without their key; a
     * sub-question carries the student's last answer to it.
     */
    private synchronized JsonElement detail(Request r) {
        JsonObject student = store.student(r.param("SessionKey"));
        if (student == null) {
            return SchoolServer.error("登录已失效");
        }
        JsonObject exercise = leaf(r.param("ExerciseId"));
        if (exercise == null) {
            return SchoolServer.error("练习不存在");
        }
        JsonObject submit = submits.get(key(student, exercise.get("ExerciseId").getAsString()));
        JsonObject last = submit == null ? new JsonObject() : submit.getAsJsonObject("Answers");
        JsonObject data = paper(student, exercise);
        data.add("QuestionGroups", groups(exercise, false, last));
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey","ExerciseId","AnswerPaperRecordId","ArrangementId","StudentTestActivityScoreId",
     * "IPAddress","Questions":[{"Id","StudentAnswer","Type"[,"SubQuestions":[…]]}]} →
     * {"Data":{"GetScore","CurrentResult","Answers":{"Id","Name","TryingTimesInfo","QuestionGroups"}}}:
     * the answers scored against the key, and the questions with their key.
     */
    private synchronized JsonElement save(Request r) {
        JsonObject student = store.student(r.param("SessionKey"));
        if (student == null) {
            return SchoolServer.error("登录已失效");
        }
        JsonObject exercise = leaf(r.param("ExerciseId"));
        if (exercise == null) {
            return SchoolServer.error("练习不存在");
        }
        JsonObject paper = paper(student, exercise);
        for (String key : new String[] {"AnswerPaperRecordId", "ArrangementId", "StudentTestActivityScoreId"}) {
            if (!paper.get(key).getAsString().equals(r.param(key))) {
                return SchoolServer.error("答卷记录不符");
            }
        }
        JsonElement questions = r.json().get("Questions");
        if (questions == null || !questions.isJsonArray()) {
            return SchoolServer.error("没有答案");
        }
        JsonObject answers = new JsonObject();
        for (JsonElement e : questions.getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            put(answers, q);
            if (q.has("SubQuestions")) {
                for (JsonElement s : q.getAsJsonArray("SubQuestions")) {
                    put(answers, s.getAsJsonObject());
                }
            }
        }
        BigDecimal score = BigDecimal.ZERO;
        for (JsonElement g : exercise.getAsJsonArray("QuestionGroups")) {
            int type = type(g.getAsJsonObject().get("Type").getAsString());
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("Questions")) {
                JsonObject q = e.getAsJsonObject();
                if (q.has("SubQuestions")) {
                    for (JsonElement s : q.getAsJsonArray("SubQuestions")) {
                        score = score.add(mark(s.getAsJsonObject(), SINGLE, answers));
                    }
                } else {
                    score = score.add(mark(q, type, answers));
                }
            }
        }
        String key = key(student, exercise.get("ExerciseId").getAsString());
        JsonObject submit = submits.get(key);
        int times = submit == null ? 1 : submit.get("Times").getAsInt() + 1;
        submit = new JsonObject();
        submit.addProperty("Score", score);
        submit.addProperty("Times", times);
        submit.add("Answers", answers);
        submits.put(key, submit);

        JsonObject result = new JsonObject();
        result.addProperty("Id", exercise.get("ExerciseId").getAsString());
        result.addProperty("Name", exercise.get("ExerciseName").getAsString());
        result.addProperty("TryingTimesInfo", "本练习已提交" + times + "次");
        result.add("QuestionGroups", groups(exercise, true, answers));
        JsonObject data = new JsonObject();
        data.addProperty("GetScore", score.stripTrailingZeros().toPlainString());
        data.addProperty("CurrentResult", "");
        data.add("Answers", result);
        return SchoolServer.answer(data);
    }

    private static void put(JsonObject answers, JsonObject q) {
        if (q.has("Id") && q.has("StudentAnswer") && !q.get("StudentAnswer").isJsonNull()) {
            answers.addProperty(q.get("Id").getAsString(), q.get("StudentAnswer").getAsString());
        }
    }

    /** The question's score when the answer matches its key: multi-choice as a set of labels, text trimmed. */
    private static BigDecimal mark(JsonObject q, int type, JsonObject answers) {
        JsonElement given = answers.get(q.get("QuestionId").getAsString());
        if (given == null) {
            return BigDecimal.ZERO;
        }
        String answer = given.getAsString().trim();
        String correct = q.get("Answer").getAsString().trim();
        boolean right = type == MULTI
                ? new HashSet<>(Arrays.asList(answer.split("\\s*,\\s*"))).equals(new HashSet<>(Arrays.asList(correct.split("\\s*,\\s*"))))
                : answer.equals(correct);
        return right ? q.get("Score").getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static int type(String groupType) {
        switch (groupType.replaceAll("\\s", "")) {
            case "单选题": return SINGLE;
            case "多选题": return MULTI;
            case "判断题": return JUDGEMENT;
            case "填空题": return GAPFILLING;
            default: return 0;
        }
    }

    /** The groups with or without the key ("Answer"); a sub-question gets the student's answer to it. */
    private static JsonArray groups(JsonObject exercise, boolean withKey, JsonObject answers) {
        JsonArray groups = exercise.getAsJsonArray("QuestionGroups").deepCopy();
        for (JsonElement g : groups) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("Questions")) {
                JsonObject q = e.getAsJsonObject();
                if (!withKey) {
                    q.remove("Answer");
                }
                if (q.has("SubQuestions")) {
                    for (JsonElement s : q.getAsJsonArray("SubQuestions")) {
                        JsonObject sub = s.getAsJsonObject();
                        if (!withKey) {
                            sub.remove("Answer");
                        }
                        JsonElement given = answers.get(sub.get("QuestionId").getAsString());
                        sub.addProperty("StudentAnswer", given == null ? "" : given.getAsString());
                        sub.addProperty("StudentAnswerId", given == null ? "" : optionId(sub, given.getAsString()));
                    }
                }
            }
        }
        return groups;
    }

    private static String optionId(JsonObject question, String label) {
        for (JsonElement o : question.getAsJsonArray("Options")) {
            if (o.getAsJsonObject().get("Label").getAsString().equals(label)) {
                return o.getAsJsonObject().get("Id").getAsString();
            }
        }
        return "";
    }

    /** The answer paper of this student for the exercise. */
    private static JsonObject paper(JsonObject student, JsonObject exercise) {
        String id = exercise.get("ExerciseId").getAsString();
        String studentId = student.get("Id").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("Id", id);
        data.addProperty("Name", exercise.get("ExerciseName").getAsString());
        data.addProperty("AnswerPaperRecordId", "APR-" + id + "-" + studentId);
        data.addProperty("ArrangementId", exercise.get("ArrangementId").getAsString());
        data.addProperty("StudentTestActivityScoreId", "STAS-" + id + "-" + studentId);
        data.addProperty("IPAddress", "");
        return data;
    }

    /** An exercise that has questions, or null. */
    private JsonObject leaf(String exerciseId) {
        JsonObject exercise = exerciseId == null ? null : store.find("exercises", "ExerciseId", exerciseId);
        return exercise == null || !exercise.has("QuestionGroups") ? null : exercise;
    }

    private static String key(JsonObject student, String exerciseId) {
        return student.get("Id").getAsString() + "\n" + exerciseId;
    }
}
