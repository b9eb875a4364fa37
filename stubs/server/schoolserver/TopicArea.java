/*
 * Part of the stand-in for the school's server: the discussion boards of the JLDX course centre. A group
 * study's board (URL_UFS + /Course/GroupStudyTopicList, …Detail, …Create, …Reply, …Search; the board is
 * named in groupstudies.json) and a course's forum (/Course/GetTopicList, GetTopicDetail, CreateTopic,
 * ReplyTopic, SearchTopic; forums.json; a request without CategoryId means the course's forum). Topics
 * with their replies live in topics.json; what students post is kept with them, and opening a topic
 * counts a click. Lists name a poster "name[study number]", topic details "name(study number)". A
 * refused request fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TopicArea implements SchoolServer.Area {

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        for (boolean group : new boolean[] {true, false}) {
            server.handle(group ? "/ufs/Course/GroupStudyTopicList" : "/ufs/Course/GetTopicList", r -> list(r, group));
            server.handle(group ? "/ufs/Course/GroupStudyTopicDetail" : "/ufs/Course/GetTopicDetail", r -> detail(r, group));
            server.handle(group ? "/ufs/Course/GroupStudyTopicCreate" : "/ufs/Course/CreateTopic", r -> create(r, group));
            server.handle(group ? "/ufs/Course/GroupStudyTopicReply" : "/ufs/Course/ReplyTopic", r -> reply(r, group));
            server.handle(group ? "/ufs/Course/GroupStudyTopicSearch" : "/ufs/Course/SearchTopic", r -> search(r, group));
        }
    }

    /**
     * {"SessionKey","CourseId","SemesterId","PageIndex"(from 0),"PageSize"[,"GroupId"]} → {"Data":{
     * "CategoryName","CategoryId","BoardMaster","Total","TopicList":[row]}}, the latest posted to first.
     */
    private synchronized JsonElement list(Request r, boolean group) {
        store.student(r);
        JsonObject board = group ? groupBoard(r.param("GroupId")) : forum(r.param("CourseId"));
        List<JsonObject> topics = store.findAll("topics", "CategoryId", board.get("CategoryId").getAsString());
        topics.sort((a, b) -> Long.compare(lastPost(b), lastPost(a)));
        JsonArray list = new JsonArray();
        for (JsonObject t : r.page(topics, "PageSize", "PageIndex", 20)) {
            list.add(row(t));
        }
        JsonObject data = new JsonObject();
        data.add("CategoryName", board.get("CategoryName"));
        data.add("CategoryId", board.get("CategoryId"));
        data.add("BoardMaster", board.get("BoardMaster"));
        data.addProperty("Total", topics.size());
        data.add("TopicList", list);
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey","SemesterId","CourseId","TopicId","PageIndex","PageSize"} → {"Data":{"Total","TopicList":
     * [{"Id","UserName","Title","Detail","ReNum","Click","CreatedTime","UserInfo":{"TopicCount",
     * "EssenceCount","Score","LastLoginTime"},"Up","AlreadyAgreed"}]}}: the topic, then its replies.
     */
    private synchronized JsonElement detail(Request r, boolean group) {
        JsonObject student = store.student(r);
        JsonObject topic = topic(r, group);
        topic.addProperty("Click", topic.get("Click").getAsInt() + 1);
        List<JsonObject> posts = new ArrayList<>();
        posts.add(topic);
        for (JsonElement e : topic.getAsJsonArray("Replies")) {
            posts.add(e.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : r.page(posts, "PageSize", "PageIndex", 20)) {
            JsonObject item = new JsonObject();
            item.add("Id", post.get("Id"));
            item.addProperty("UserName", post.get("UserName").getAsString() + "(" + post.get("UserNo").getAsString() + ")");
            item.add("Title", post.get("Title"));
            item.add("Detail", post.get("Detail"));
            item.addProperty("ReNum", topic.getAsJsonArray("Replies").size());
            item.add("Click", topic.get("Click"));
            item.addProperty("CreatedTime", time(post.get("CreatedTime").getAsLong()));
            item.add("UserInfo", userInfo(post.get("UserNo").getAsString()));
            // The votes of DiscussArea, for the base discussion pages.
            item.addProperty("Up", post.has("Up") ? post.get("Up").getAsInt() : 0);
            item.addProperty("AlreadyAgreed", post.has("Voters") && post.getAsJsonArray("Voters").contains(student.get("Id")) ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total", posts.size());
        data.add("TopicList", list);
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","SemesterId","CourseId","Title","Content"[,"CategoryId"]} → {"Data":true}: a new topic on the board. */
    private synchronized JsonElement create(Request r, boolean group) {
        JsonObject student = store.student(r);
        String categoryId = r.param("CategoryId");
        JsonObject board = categoryId == null && !group ? forum(r.param("CourseId")) : board(categoryId, group);
        JsonObject topic = post(student, r);
        topic.add("CategoryId", board.get("CategoryId"));
        topic.addProperty("Click", 0);
        topic.add("Replies", new JsonArray());
        store.array("topics").add(topic);
        return SchoolServer.done();
    }

    /** {"SessionKey","SemesterId","CourseId","Title","Content","TopicId"} → {"Data":true}: a reply to the topic. */
    private synchronized JsonElement reply(Request r, boolean group) {
        JsonObject student = store.student(r);
        JsonObject topic = topic(r, group);
        topic.getAsJsonArray("Replies").add(post(student, r));
        return SchoolServer.done();
    }

    /**
     * {"SessionKey","SemesterId","CourseId","CategoryId","PostUser"|"KeyWord"} → {"Data":{"TopicList":[row]}}:
     * the board's topics whose poster's name holds PostUser, or whose title or text holds KeyWord.
     */
    private synchronized JsonElement search(Request r, boolean group) {
        store.student(r);
        String categoryId = r.param("CategoryId");
        JsonObject board = categoryId == null && !group ? forum(r.param("CourseId")) : board(categoryId, group);
        String user = r.param("PostUser");
        String word = r.param("KeyWord");
        if ((user == null || user.isEmpty()) && (word == null || word.isEmpty())) {
            throw new IllegalArgumentException("没有搜索内容");
        }
        List<JsonObject> topics = store.findAll("topics", "CategoryId", board.get("CategoryId").getAsString());
        topics.sort((a, b) -> Long.compare(lastPost(b), lastPost(a)));
        JsonArray list = new JsonArray();
        for (JsonObject t : topics) {
            boolean match = user != null && !user.isEmpty() ? t.get("UserName").getAsString().contains(user)
                    : t.get("Title").getAsString().contains(word) || t.get("Detail").getAsString().contains(word);
            if (match) {
                list.add(row(t));
            }
        }
        JsonObject data = new JsonObject();
        data.add("TopicList", list);
        return SchoolServer.answer(data);
    }

    /** A topic as lists show it. */
    private static JsonObject row(JsonObject t) {
        JsonArray replies = t.getAsJsonArray("Replies");
        JsonObject last = replies.size() == 0 ? null : replies.get(replies.size() - 1).getAsJsonObject();
        JsonObject item = new JsonObject();
        item.add("Id", t.get("Id"));
        item.addProperty("UserName", t.get("UserName").getAsString() + "[" + t.get("UserNo").getAsString() + "]");
        item.add("Title", t.get("Title"));
        item.add("Detail", t.get("Detail"));
        item.addProperty("ReNum", replies.size());
        item.add("Click", t.get("Click"));
        item.addProperty("CreatedTime", time(t.get("CreatedTime").getAsLong()));
        item.addProperty("LastPostTime", last == null ? "" : time(last.get("CreatedTime").getAsLong()));
        item.addProperty("LastPostUser", last == null ? "" : last.get("UserName").getAsString());
        return item;
    }

    /**
     * A poster's standing: posts (topics and replies) and essence topics this month, and points over all
     * boards: 2 a topic, 1 a reply, 5 more an essence topic. Login times are not kept here.
     */
    private JsonObject userInfo(String userNo) {
        Calendar month = Calendar.getInstance();
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        long monthStart = month.getTimeInMillis();
        int posts = 0, essence = 0, score = 0;
        for (JsonElement e : store.array("topics")) {
            JsonObject t = e.getAsJsonObject();
            boolean isEssence = t.has("Essence") && t.get("Essence").getAsBoolean();
            if (t.get("UserNo").getAsString().equals(userNo)) {
                score += isEssence ? 7 : 2;
                if (t.get("CreatedTime").getAsLong() >= monthStart) {
                    posts++;
                    essence += isEssence ? 1 : 0;
                }
            }
            for (JsonElement re : t.getAsJsonArray("Replies")) {
                JsonObject reply = re.getAsJsonObject();
                if (reply.get("UserNo").getAsString().equals(userNo)) {
                    score += 1;
                    posts += reply.get("CreatedTime").getAsLong() >= monthStart ? 1 : 0;
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("TopicCount", posts);
        info.addProperty("EssenceCount", essence);
        info.addProperty("Score", score);
        info.addProperty("LastLoginTime", "");
        return info;
    }

    private static JsonObject post(JsonObject student, Request r) {
        String content = r.text("Content");
        JsonObject post = new JsonObject();
        post.addProperty("Id", "TP" + UUID.randomUUID().toString().substring(0, 8));
        post.addProperty("Title", r.param("Title") == null ? "" : r.param("Title"));
        post.addProperty("Detail", content);
        post.add("UserName", student.get("Name"));
        post.add("UserNo", student.get("StudyNumber"));
        post.addProperty("CreatedTime", System.currentTimeMillis());
        return post;
    }

    /** The topic of TopicId, on a board of the asked kind. */
    private JsonObject topic(Request r, boolean group) {
        JsonObject topic = store.find("topics", "Id", r.param("TopicId"));
        if (topic == null) {
            throw new IllegalArgumentException("帖子不存在");
        }
        board(topic.get("CategoryId").getAsString(), group);
        return topic;
    }

    /** A group study's board, or a course's forum. */
    private JsonObject board(String categoryId, boolean group) {
        JsonObject board = group ? store.find("groupstudies", "CategoryId", categoryId) : store.find("forums", "CategoryId", categoryId);
        if (board == null) {
            throw new IllegalArgumentException("版块不存在");
        }
        return board;
    }

    private JsonObject groupBoard(String groupId) {
        JsonObject board = store.find("groupstudies", "Id", groupId);
        if (board == null) {
            throw new IllegalArgumentException("小组学习不存在");
        }
        return board;
    }

    private JsonObject forum(String courseId) {
        JsonObject board = store.find("forums", "CourseId", courseId);
        if (board == null) {
            throw new IllegalArgumentException("课程没有论坛");
        }
        return board;
    }

    private static long lastPost(JsonObject t) {
        JsonArray replies = t.getAsJsonArray("Replies");
        return replies.size() == 0 ? t.get("CreatedTime").getAsLong()
                : replies.get(replies.size() - 1).getAsJsonObject().get("CreatedTime").getAsLong();
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }
}
