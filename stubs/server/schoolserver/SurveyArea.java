/*
 * Part of the stand-in for the school's server: the questionnaires of a college (URL_UFS +
 * /Student/SurveyList, SubmitSurvey), from surveys.json. A student is offered the questionnaires of the
 * student's college not yet answered; the answers handed in are kept. A refused request fails with an
 * HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class SurveyArea implements SchoolServer.Area {

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Student/SurveyList", this::list);
        server.handle("/ufs/Student/SubmitSurvey", this::submit);
    }

    /** {"SessionKey"} → {"Data":[{"Id","Title","Questions":[{"Id","Content","Options":[{"Label","Content"}]}]}]}. */
    private synchronized JsonElement list(Request r) {
        JsonObject student = store.student(r);
        JsonArray data = new JsonArray();
        for (JsonElement e : store.array("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            if (survey.get("CollegeUrl").getAsString().equals(student.get("CollegeUrl").getAsString())
                    && answers(student, survey.get("Id").getAsString()) == null) {
                JsonObject item = survey.deepCopy();
                item.remove("CollegeUrl");
                data.add(item);
            }
        }
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey","SurveyId","Answers":[{"QuestionId","Answer"(an option's label)}]} → {"Data":true}.
     * Every question must be answered with one of its options, once.
     */
    private synchronized JsonElement submit(Request r) {
        JsonObject student = store.student(r);
        JsonObject survey = store.find("surveys", "Id", r.param("SurveyId"));
        if (survey == null || !survey.get("CollegeUrl").getAsString().equals(student.get("CollegeUrl").getAsString())) {
            throw new IllegalArgumentException("问卷不存在");
        }
        if (answers(student, survey.get("Id").getAsString()) != null) {
            throw new IllegalArgumentException("问卷已提交");
        }
        JsonElement given = r.json().get("Answers");
        Map<String, String> byQuestion = new HashMap<>();
        if (given != null && given.isJsonArray()) {
            for (JsonElement e : given.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("QuestionId") && a.has("Answer") && !a.get("Answer").isJsonNull()) {
                    byQuestion.put(a.get("QuestionId").getAsString(), a.get("Answer").getAsString());
                }
            }
        }
        JsonObject answers = new JsonObject();
        for (JsonElement e : survey.getAsJsonArray("Questions")) {
            JsonObject q = e.getAsJsonObject();
            String answer = byQuestion.get(q.get("Id").getAsString());
            if (answer == null || !hasOption(q, answer)) {
                throw new IllegalArgumentException("请回答全部问题");
            }
            answers.addProperty(q.get("Id").getAsString(), answer);
        }
        JsonObject saved = new JsonObject();
        saved.add("StudentId", student.get("Id"));
        saved.add("SurveyId", survey.get("Id"));
        saved.add("Answers", answers);
        store.array("surveyanswers").add(saved);
        return SchoolServer.done();
    }

    private static boolean hasOption(JsonObject question, String label) {
        for (JsonElement o : question.getAsJsonArray("Options")) {
            if (o.getAsJsonObject().get("Label").getAsString().equals(label)) {
                return true;
            }
        }
        return false;
    }

    /** The student's answers to the survey, null when not handed in. */
    private JsonObject answers(JsonObject student, String surveyId) {
        for (JsonElement e : store.array("surveyanswers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("StudentId").getAsString().equals(student.get("Id").getAsString())
                    && a.get("SurveyId").getAsString().equals(surveyId)) {
                return a;
            }
        }
        return null;
    }
}
