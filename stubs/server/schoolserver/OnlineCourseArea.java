/*
 * Part of the stand-in for the school's server: the online video courses of the JLDX course centre
 * (URL_UFS + /Course/GetOnlineCourseCatalogues, GetOnlineCourseVideo), from onlinecourses.json. A
 * course's catalogue is a tree of chapters (level 1), sections (level 2) and their parts (level 3); a
 * node with a File is a video, served from stubs/server/data/files like the other course files. A
 * refused request fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

public class OnlineCourseArea implements SchoolServer.Area {

    private static final String FILES_URL = "http://127.0.0.1:" + SchoolServer.PORT + "/files/";

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/GetOnlineCourseCatalogues", this::catalogue);
        server.handle("/ufs/Course/GetOnlineCourseVideo", this::video);
    }

    /**
     * {"SessionKey","CourseId","SemesterId"} → {"ErrorMessage":"","Data":[{"NodeId","NodeName","ContentUrl",
     * "Level","Duration","ParentId"}]} in catalogue order; ContentUrl is empty for a title, Duration in
     * seconds.
     */
    private synchronized JsonElement catalogue(Request r) {
        store.student(r);
        JsonArray data = new JsonArray();
        for (JsonElement e : course(r.param("CourseId")).getAsJsonArray("Nodes")) {
            JsonObject node = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("NodeId", node.get("NodeId"));
            item.add("NodeName", node.get("NodeName"));
            item.addProperty("ContentUrl", node.has("File") ? FILES_URL + node.get("File").getAsString() : "");
            item.add("Level", node.get("Level"));
            item.addProperty("Duration", node.has("Duration") ? node.get("Duration").getAsLong() : 0);
            item.addProperty("ParentId", node.has("ParentId") ? node.get("ParentId").getAsString() : "");
            data.add(item);
        }
        JsonObject all = new JsonObject();
        all.addProperty("ErrorMessage", "");
        all.add("Data", data);
        return all;
    }

    /**
     * {"SessionKey","CourseId","SemesterId","LinkNode","VideoNode"} → {"Data":{"NodeId","VideoUrl",
     * "Duration","VideoSize"}}: where to fetch a video of the course; LinkNode is the video itself or
     * its section. VideoSize is the file's size in bytes.
     */
    private synchronized JsonElement video(Request r) {
        store.student(r);
        String videoNode = r.param("VideoNode");
        JsonObject video = null;
        for (JsonElement e : course(r.param("CourseId")).getAsJsonArray("Nodes")) {
            JsonObject node = e.getAsJsonObject();
            if (node.get("NodeId").getAsString().equals(videoNode) && node.has("File")) {
                video = node;
            }
        }
        String linkNode = r.param("LinkNode");
        if (video == null || linkNode == null
                || !(linkNode.equals(videoNode) || video.has("ParentId") && linkNode.equals(video.get("ParentId").getAsString()))) {
            throw new IllegalArgumentException("视频不存在");
        }
        JsonObject data = new JsonObject();
        data.add("NodeId", video.get("NodeId"));
        data.addProperty("VideoUrl", FILES_URL + video.get("File").getAsString());
        data.addProperty("Duration", String.valueOf(video.get("Duration").getAsLong()));
        data.addProperty("VideoSize", String.valueOf(new File(new File(Store.dataDir(), "files"), video.get("File").getAsString()).length()));
        return SchoolServer.answer(data);
    }

    private JsonObject course(String courseId) {
        JsonObject course = store.find("onlinecourses", "CourseId", courseId);
        if (course == null) {
            throw new IllegalArgumentException("课程没有在线课件");
        }
        return course;
    }
}
