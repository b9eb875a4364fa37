/*
 * Part of the stand-in for the school's server: the course Q&A of the JLDX course centre (URL_UFS +
 * /Course/CourseQAList, CourseAnswerList, CourseAddQuestion, CourseAddAnswer). Questions with their
 * answers live in questions.json; what students post is kept with them. A request the school refuses
 * (unknown session, missing text or question) fails with an HTTP error, which is what the JLDX app
 * reads as a failure.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * Keeps questions in the store's questions array, each with an Answers array that new answers are
 * appended to. Every handler is synchronized on this area and first resolves the session through
 * store.student. The list sorts a course's questions by the PublishTime of their last answer, or
 * of the question itself when it has no answer, newest first, and then pages them. A question is
 * found only when its OpenCourseId matches as well, and a new question's OpenCourseId is
 * SemesterId, a dash and CourseId. Posters are named name_studynumber, and LastReplyer keeps only
 * the part before the first underscore, so "A_123" gives "A".
 */
public class CourseQaArea implements SchoolServer.Area {

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/CourseQAList", this::list);
        server.handle("/ufs/Course/CourseAnswerList", this::answers);
        server.handle("/ufs/Course/CourseAddQuestion", this::addQuestion);
        server.handle("/ufs/Course/CourseAddAnswer", this::addAnswer);
    }

    /**
     * {"SessionKey","CourseId","SemesterId","PageIndex"(from 0),"PageSize"} → {"Data":{"QAList":[{"Id",
     * "Question","ReplyCount","Publisher","LastReplyer","OpenCourseId","LastReplyTime"}]}}: the course's
     * questions, the latest asked or answered first.
     */
    private synchronized JsonElement list(Request r) {
        store.student(r);
        String courseId = r.param("CourseId");
        List<JsonObject> questions = store.findAll("questions", "CourseId", courseId);
        questions.sort((a, b) -> Long.compare(lastActivity(b), lastActivity(a)));
        JsonArray list = new JsonArray();
        for (JsonObject q : r.page(questions, "PageSize", "PageIndex", 10)) {
            JsonArray answers = q.getAsJsonArray("Answers");
            JsonObject last = answers.size() == 0 ? null : answers.get(answers.size() - 1).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("Id", q.get("Id"));
            item.add("Question", q.get("Body"));
            item.addProperty("ReplyCount", answers.size());
            item.add("Publisher", q.get("Publisher"));
            item.addProperty("LastReplyer", last == null ? "" : name(last.get("Author").getAsString()));
            item.add("OpenCourseId", q.get("OpenCourseId"));
            if (last == null) {
                item.add("LastReplyTime", JsonNull.INSTANCE);
            } else {
                item.addProperty("LastReplyTime", SchoolServer.serverDate(last.get("PublishTime").getAsLong()));
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("QAList", list);
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey","OpenCourseId","QAId"} → {"Data":{"Title","Author","Role","PublishTime","Content",
     * "Answers":[{"Author","Role","PublishTime","Content"}]}}, the answers in the order given.
     */
    private synchronized JsonElement answers(Request r) {
        store.student(r);
        JsonObject q = question(r);
        JsonArray answers = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("Answers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("Author", a.get("Author"));
            item.add("Role", a.get("Role"));
            item.addProperty("PublishTime", SchoolServer.serverDate(a.get("PublishTime").getAsLong()));
            item.add("Content", a.get("Content"));
            answers.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("Title", q.get("Title"));
        data.add("Author", q.get("Publisher"));
        data.add("Role", q.get("Role"));
        data.addProperty("PublishTime", SchoolServer.serverDate(q.get("PublishTime").getAsLong()));
        data.add("Content", q.get("Body"));
        data.add("Answers", answers);
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","Title","Body","Key","CourseId","SemesterId"} → {"Data":id}: the student asks in the course of that term. */
    private synchronized JsonElement addQuestion(Request r) {
        JsonObject student = store.student(r);
        String body = r.text("Body");
        String courseId = r.param("CourseId");
        if (courseId == null || courseId.isEmpty()) {
            throw new IllegalArgumentException("没有课程");
        }
        JsonObject q = new JsonObject();
        q.addProperty("Id", "QA" + UUID.randomUUID().toString().substring(0, 8));
        q.addProperty("CourseId", courseId);
        q.addProperty("OpenCourseId", r.param("SemesterId") + "-" + courseId);
        q.addProperty("Title", r.param("Title") == null ? "" : r.param("Title"));
        q.addProperty("Body", body);
        q.addProperty("Key", r.param("Key") == null ? "" : r.param("Key"));
        q.addProperty("Publisher", author(student));
        q.addProperty("Role", "学生");
        q.addProperty("PublishTime", System.currentTimeMillis());
        q.add("Answers", new JsonArray());
        store.array("questions").add(q);
        return SchoolServer.answer(q.get("Id"));
    }

    /** {"SessionKey","Title","Body","QAId","CourseId","OpenCourseId"} → {"Data":true}: the student answers the question. */
    private synchronized JsonElement addAnswer(Request r) {
        JsonObject student = store.student(r);
        String body = r.text("Body");
        JsonObject q = question(r);
        JsonObject a = new JsonObject();
        a.addProperty("Author", author(student));
        a.addProperty("Role", "学生");
        a.addProperty("PublishTime", System.currentTimeMillis());
        a.addProperty("Content", body);
        q.getAsJsonArray("Answers").add(a);
        return SchoolServer.done();
    }

    /** The question of QAId in the open course OpenCourseId. */
    private JsonObject question(Request r) {
        JsonObject q = store.find("questions", "Id", r.param("QAId"));
        if (q == null || !q.get("OpenCourseId").getAsString().equals(r.param("OpenCourseId"))) {
            throw new IllegalArgumentException("问题不存在");
        }
        return q;
    }

    /** How the school names a poster: name_study number. */
    private static String author(JsonObject student) {
        return student.get("Name").getAsString() + "_" + student.get("StudyNumber").getAsString();
    }

    private static String name(String author) {
        int i = author.indexOf('_');
        return i < 0 ? author : author.substring(0, i);
    }

    private static long lastActivity(JsonObject q) {
        JsonArray answers = q.getAsJsonArray("Answers");
        return answers.size() == 0 ? q.get("PublishTime").getAsLong()
                : answers.get(answers.size() - 1).getAsJsonObject().get("PublishTime").getAsLong();
    }
}
