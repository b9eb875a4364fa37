/*
 * Part of the stand-in for the school's server: the courseware files that lessons download (pages,
 * pictures, audio under stubs/server/data/files, served as they are at /files/<path>; HEAD gives a
 * file's size, a Range request the rest of a file) and the lesson ratings of CoursePJActivity.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

public class CoursewareArea implements SchoolServer.Area {

    private static final String FILES = "/files/";

    @Override
    public void register(SchoolServer server) {
        server.handleRaw(FILES, this::file);
        server.handle("/ufs/Course/CourseNodePJ", request -> rate(server.store, request));
    }

    /** GET or HEAD of a file under data/files; "Range: bytes=n-" gives the file from byte n on (206). */
    private void file(HttpExchange exchange) throws IOException {
        try {
            File root = new File(Store.dataDir(), "files").getCanonicalFile();
            File file = new File(root, exchange.getRequestURI().getPath().substring(FILES.length())).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long length = file.length();
            long start = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
                start = Long.parseLong(range.substring(6, range.indexOf('-')).trim());
            }
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            if (start >= length && start > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            String type = Files.probeContentType(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            int status = 200;
            if (start > 0) {
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
            }
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(length - start));
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, length - start);
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
                in.seek(start);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** {"SessionKey","CourseId","NodeId","Score","Comments"} → {"Data":true}; the student's last rating of a lesson counts. */
    static JsonElement rate(Store store, Request request) {
        JsonObject student = store.student(request.param("SessionKey"));
        int score = request.intParam("Score", 0);
        if (student == null || request.param("NodeId") == null || score < 1 || score > 5) {
            return SchoolServer.failed(student == null ? "登录已失效" : "参数错误");
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("StudentId", student.get("Id").getAsString());
        rating.addProperty("CourseId", request.param("CourseId"));
        rating.addProperty("NodeId", request.param("NodeId"));
        rating.addProperty("Score", score);
        rating.addProperty("Comments", request.param("Comments"));
        synchronized (store) {
            JsonArray ratings = store.array("nodepj");
            for (int i = ratings.size() - 1; i >= 0; i--) {
                JsonObject old = ratings.get(i).getAsJsonObject();
                if (old.get("StudentId").equals(rating.get("StudentId")) && old.get("NodeId").equals(rating.get("NodeId"))) {
                    ratings.remove(i);
                }
            }
            ratings.add(rating);
        }
        return SchoolServer.done();
    }
}
