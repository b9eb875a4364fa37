/*
 * Part of the stand-in for the school's server: the UFS forum of the "more" tab (URL_UFS + /BBS/*):
 * categories (bbs_categories.json), their topics with replies (bbs_topics.json), and what students
 * post, kept with them. Every call needs a valid session; a request it refuses fails with an HTTP
 * error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

public class ForumArea implements SchoolServer.Area {

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/BBS/CategoryList", this::categories);
        server.handle("/ufs/BBS/TopicList", this::topics);
        server.handle("/ufs/BBS/TopicDetail", this::topic);
        server.handle("/ufs/BBS/CreateTopic", this::create);
        server.handle("/ufs/BBS/ReplyTopic", this::reply);
    }

    /** {"SessionKey"} → {"Data":[{"Id","Title","Description","TopicCount"}]}. */
    private synchronized JsonElement categories(Request r) {
        store.student(r);
        JsonArray data = new JsonArray();
        for (JsonElement e : store.array("bbs_categories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            category.addProperty("TopicCount", store.findAll("bbs_topics", "CategoryId", category.get("Id").getAsString()).size());
            data.add(category);
        }
        return SchoolServer.answer(data);
    }

    /**
     * {"SessionKey","CategoryId","PageIndex"(from 0),"PageSize"} → {"Data":{"Total","Topics":[{"Id","Title",
     * "Author","CreateTime","ReplyCount"}]}}: the latest active topics first.
     */
    private synchronized JsonElement topics(Request r) {
        store.student(r);
        List<JsonObject> topics = store.findAll("bbs_topics", "CategoryId", category(r.param("CategoryId")).get("Id").getAsString());
        topics.sort((a, b) -> Long.compare(lastActivity(b), lastActivity(a)));
        JsonArray list = new JsonArray();
        for (JsonObject topic : r.page(topics, "PageSize", "PageIndex", 10)) {
            JsonObject item = new JsonObject();
            item.add("Id", topic.get("Id"));
            item.add("Title", topic.get("Title"));
            item.add("Author", topic.get("Author"));
            item.addProperty("CreateTime", SchoolServer.serverDate(topic.get("CreateTime").getAsLong()));
            item.addProperty("ReplyCount", topic.getAsJsonArray("Replies").size());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total", topics.size());
        data.add("Topics", list);
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","TopicId"} → {"Data":{"Id","Title","Author","CreateTime","Content","Replies":[{"Author","CreateTime","Content"}]}}. */
    private synchronized JsonElement topic(Request r) {
        store.student(r);
        JsonObject topic = store.find("bbs_topics", "Id", r.param("TopicId"));
        if (topic == null) {
            throw new IllegalArgumentException("帖子不存在");
        }
        JsonObject data = post(topic);
        data.add("Id", topic.get("Id"));
        data.add("Title", topic.get("Title"));
        JsonArray replies = new JsonArray();
        for (JsonElement e : topic.getAsJsonArray("Replies")) {
            replies.add(post(e.getAsJsonObject()));
        }
        data.add("Replies", replies);
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","CategoryId","Title","Content"} → {"Data":id of the new topic}. */
    private synchronized JsonElement create(Request r) {
        JsonObject student = store.student(r);
        JsonObject category = category(r.param("CategoryId"));
        String title = r.text("Title");
        JsonObject topic = new JsonObject();
        topic.addProperty("Id", "T" + UUID.randomUUID().toString().substring(0, 8));
        topic.add("CategoryId", category.get("Id"));
        topic.addProperty("Title", title);
        topic.add("Author", student.get("Name"));
        topic.addProperty("CreateTime", System.currentTimeMillis());
        topic.addProperty("Content", r.text("Content"));
        topic.add("Replies", new JsonArray());
        store.array("bbs_topics").add(topic);
        return SchoolServer.answer(topic.get("Id"));
    }

    /** {"SessionKey","TopicId","Content"} → {"Data":true}. */
    private synchronized JsonElement reply(Request r) {
        JsonObject student = store.student(r);
        JsonObject topic = store.find("bbs_topics", "Id", r.param("TopicId"));
        if (topic == null) {
            throw new IllegalArgumentException("帖子不存在");
        }
        JsonObject reply = new JsonObject();
        reply.add("Author", student.get("Name"));
        reply.addProperty("CreateTime", System.currentTimeMillis());
        reply.addProperty("Content", r.text("Content"));
        topic.getAsJsonArray("Replies").add(reply);
        return SchoolServer.done();
    }

    private JsonObject category(String id) {
        JsonObject category = store.find("bbs_categories", "Id", id);
        if (category == null) {
            throw new IllegalArgumentException("版块不存在");
        }
        return category;
    }

    private static JsonObject post(JsonObject from) {
        JsonObject post = new JsonObject();
        post.add("Author", from.get("Author"));
        post.addProperty("CreateTime", SchoolServer.serverDate(from.get("CreateTime").getAsLong()));
        post.add("Content", from.get("Content"));
        return post;
    }

    private static long lastActivity(JsonObject topic) {
        JsonArray replies = topic.getAsJsonArray("Replies");
        return replies.size() == 0 ? topic.get("CreateTime").getAsLong()
                : replies.get(replies.size() - 1).getAsJsonObject().get("CreateTime").getAsLong();
    }
}
