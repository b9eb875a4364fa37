/*
 * Part of the stand-in for the school's server: the information centre (AppBuildConfig.URL_INFOCENTER)
 * that the news pages read through AcademyInfoManager, NewsSearchManager and AcademyInfoDetailManager.
 * News lives in news.json; a student sees the college's news and that of the student's own study
 * centre, the newest first. Times are seconds. A request it refuses fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NewsArea implements SchoolServer.Area {

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/infocenter/News/List", this::list);
        server.handle("/infocenter/News/Search", this::search);
        server.handle("/infocenter/News/Detail", this::detail);
    }

    /**
     * {"qyffUserId","typeId","pageSize","pageIndex"(from 0)} → {"data":[{"id","typeId","title",
     * "publishedTime","publisher"}]}: one page of the news of that type.
     */
    private synchronized JsonElement list(Request r) {
        String typeId = r.param("typeId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject news : visible(r)) {
            if (news.get("typeId").getAsString().equals(typeId)) {
                found.add(news);
            }
        }
        return page(r, found);
    }

    /** {"qyffUserId","keyword","pageSize","pageIndex"} → as the list: the news whose title or content holds the keyword. */
    private synchronized JsonElement search(Request r) {
        String keyword = r.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new IllegalArgumentException("请输入关键字");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject news : visible(r)) {
            if (news.get("title").getAsString().contains(keyword.trim())
                    || news.get("content").getAsString().contains(keyword.trim())) {
                found.add(news);
            }
        }
        return page(r, found);
    }

    /** {"newsId"} → {"data":{"id","typeId","title","publishedTime","publisher","content"}}. */
    private synchronized JsonElement detail(Request r) {
        JsonObject news = store.find("news", "id", r.param("newsId"));
        if (news == null) {
            throw new IllegalArgumentException("资讯不存在");
        }
        JsonObject data = new JsonObject();
        for (String field : new String[] {"id", "typeId", "title", "publishedTime", "publisher", "content"}) {
            data.add(field, news.get(field));
        }
        JsonObject all = new JsonObject();
        all.add("data", data);
        return all;
    }

    /** The news the student of qyffUserId may read, the newest first. */
    private List<JsonObject> visible(Request r) {
        JsonObject student = null;
        for (JsonElement e : store.array("students")) {
            if (e.getAsJsonObject().get("QyffId").getAsString().equals(r.param("qyffUserId"))) {
                student = e.getAsJsonObject();
            }
        }
        if (student == null) {
            throw new IllegalStateException("未知用户");
        }
        String center = student.get("Center").getAsString();
        List<JsonObject> visible = new ArrayList<>();
        for (JsonElement e : store.array("news")) {
            JsonObject news = e.getAsJsonObject();
            if (news.get("center").isJsonNull() || news.get("center").getAsString().equals(center)) {
                visible.add(news);
            }
        }
        visible.sort((a, b) -> Long.compare(b.get("publishedTime").getAsLong(), a.get("publishedTime").getAsLong()));
        return visible;
    }

    private static JsonElement page(Request r, List<JsonObject> found) {
        JsonArray data = new JsonArray();
        for (JsonObject news : r.page(found, "pageSize", "pageIndex", 20)) {
            JsonObject item = new JsonObject();
            for (String field : new String[] {"id", "typeId", "title", "publishedTime", "publisher"}) {
                item.add(field, news.get(field));
            }
            data.add(item);
        }
        JsonObject all = new JsonObject();
        all.add("data", data);
        return all;
    }
}
