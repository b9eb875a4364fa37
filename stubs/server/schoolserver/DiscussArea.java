/*
 * Part of the stand-in for the school's server: the votes on a course forum's posts (URL_UFS +
 * /Course/TopicUpDown) of the base discussion pages. A vote is kept on the post in topics.json (TopicArea's
 * store): "Up" and "Down" count them, "Voters" holds the students who voted; a student votes once on a
 * post. A refused request fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class DiscussArea implements SchoolServer.Area {

    /** TopicType: the topic itself or one of its replies. */
    private static final int TOPIC = 0, REPLY = 1;

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/TopicUpDown", this::vote);
    }

    /** {"SessionKey","TopicType"(0 topic, 1 reply),"TopicId"(the post),"UP"(1 up, 0 down)} → {"Data":true}. */
    private synchronized JsonElement vote(Request r) {
        JsonObject student = store.student(r);
        JsonObject post = post(r.intParam("TopicType", -1), r.param("TopicId"));
        int up = r.intParam("UP", -1);
        if (up != 0 && up != 1) {
            throw new IllegalArgumentException("参数错误");
        }
        if (!post.has("Voters")) {
            post.add("Voters", new JsonArray());
        }
        JsonPrimitive voter = new JsonPrimitive(student.get("Id").getAsString());
        if (post.getAsJsonArray("Voters").contains(voter)) {
            throw new IllegalArgumentException("您已经投过票了");
        }
        post.getAsJsonArray("Voters").add(voter);
        String counter = up == 1 ? "Up" : "Down";
        post.addProperty(counter, (post.has(counter) ? post.get(counter).getAsInt() : 0) + 1);
        return SchoolServer.done();
    }

    /** The topic, or the reply, of that id. */
    private JsonObject post(int type, String id) {
        for (JsonElement e : store.array("topics")) {
            JsonObject topic = e.getAsJsonObject();
            if (type == TOPIC && topic.get("Id").getAsString().equals(id)) {
                return topic;
            }
            if (type == REPLY) {
                for (JsonElement re : topic.getAsJsonArray("Replies")) {
                    if (re.getAsJsonObject().get("Id").getAsString().equals(id)) {
                        return re.getAsJsonObject();
                    }
                }
            }
        }
        throw new IllegalArgumentException("帖子不存在");
    }
}
