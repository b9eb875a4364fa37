/*
 * Part of the stand-in for the school's server: the course materials and the download centre
 * (URL_UFS + /Course/CourseMaterialList), listed from the folders under stubs/server/data/files/materials
 * (one folder a course, named by its id), and the e-books of a course (/Course/CourseEBookList, from
 * ebooks.json). Files are served by CoursewareArea at /files/<path>. A student sees only the folders of
 * the courses the student takes (electives.json). A refused request fails with an HTTP error.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class MaterialArea implements SchoolServer.Area {

    private static final String FILES_URL = "http://127.0.0.1:" + SchoolServer.PORT + "/files/";
    private static final String ROOT = "materials/";

    private Store store;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Course/CourseMaterialList", this::list);
        server.handle("/ufs/Course/CourseEBookList", this::ebooks);
    }

    /**
     * {"SessionKey"[,"CourseId"]} → {"Data":[{"Id","Name","Url"}]}. Without CourseId: a folder for each
     * course of the student that has materials (Id "materials/<course>/", Url ""). With a folder's Id
     * (ending in "/"): its folders, then its files. With a course id: all the files of the course.
     */
    private synchronized JsonElement list(Request r) throws IOException {
        JsonObject student = store.student(r);
        String id = r.param("CourseId");
        JsonArray data = new JsonArray();
        if (id == null || id.isEmpty()) {
            for (JsonElement e : store.array("electives")) {
                JsonObject elective = e.getAsJsonObject();
                String courseId = elective.get("CourseId").getAsString();
                JsonObject course = store.find("courses", "Id", courseId);
                if (elective.get("StudentId").equals(student.get("Id")) && course != null && file(ROOT + courseId + "/").isDirectory()) {
                    data.add(entry(ROOT + courseId + "/", course.get("Name").getAsString(), ""));
                }
            }
        } else if (id.endsWith("/")) {
            File dir = file(id);
            if (!id.startsWith(ROOT) || !dir.isDirectory()) {
                throw new IllegalArgumentException("目录不存在");
            }
            takes(student, id.substring(ROOT.length()).split("/")[0]);
            for (File f : sorted(dir)) {
                if (f.isDirectory()) {
                    data.add(entry(id + f.getName() + "/", f.getName(), ""));
                }
            }
            for (File f : sorted(dir)) {
                if (f.isFile()) {
                    data.add(entry(id + f.getName(), f.getName(), FILES_URL + id + f.getName()));
                }
            }
        } else {
            takes(student, id);
            addFiles(data, ROOT + id + "/");
        }
        return SchoolServer.answer(data);
    }

    /** {"SessionKey","CourseId"} → {"Data":[{"Id","Title","Author","Url","Size"(bytes)}]}. */
    private synchronized JsonElement ebooks(Request r) throws IOException {
        store.student(r);
        JsonArray data = new JsonArray();
        for (JsonElement e : store.array("ebooks")) {
            JsonObject book = e.getAsJsonObject();
            if (book.get("CourseId").getAsString().equals(r.param("CourseId"))) {
                String path = book.get("File").getAsString();
                JsonObject item = new JsonObject();
                item.add("Id", book.get("Id"));
                item.add("Title", book.get("Title"));
                item.add("Author", book.get("Author"));
                item.addProperty("Url", FILES_URL + path);
                item.addProperty("Size", file(path).length());
                data.add(item);
            }
        }
        return SchoolServer.answer(data);
    }

    /** The files under a folder and its folders, as entries. */
    private void addFiles(JsonArray data, String path) throws IOException {
        File dir = file(path);
        if (!dir.isDirectory()) {
            return;
        }
        for (File f : sorted(dir)) {
            if (f.isFile()) {
                data.add(entry(path + f.getName(), f.getName(), FILES_URL + path + f.getName()));
            } else {
                addFiles(data, path + f.getName() + "/");
            }
        }
    }

    private void takes(JsonObject student, String courseId) {
        for (JsonElement e : store.array("electives")) {
            JsonObject elective = e.getAsJsonObject();
            if (elective.get("StudentId").equals(student.get("Id")) && elective.get("CourseId").getAsString().equals(courseId)) {
                return;
            }
        }
        throw new IllegalArgumentException("未选修该课程");
    }

    /** The file or folder at a path under data/files, refused when the path leads out of it. */
    private static File file(String path) throws IOException {
        File root = new File(Store.dataDir(), "files").getCanonicalFile();
        File f = new File(root, path).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + File.separator)) {
            throw new IllegalArgumentException("目录不存在");
        }
        return f;
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files, Comparator.comparing(File::getName));
        return files;
    }

    private static JsonObject entry(String id, String name, String url) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Id", id);
        entry.addProperty("Name", name);
        entry.addProperty("Url", url);
        return entry;
    }
}
