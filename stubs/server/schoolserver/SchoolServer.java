/*
 * Stand-in for the school's server (not the real one): the replacement that the app's base URLs in
 * res/raw/build_config.xml point at. Plain JDK HTTP server on 127.0.0.1, state in memory, seeded from
 * stubs/server/data. Each area of the app registers its endpoints from one small class; the answers'
 * common forms are made here.
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SchoolServer {

    /** The port that res/raw/build_config.xml names. */
    public static final int PORT = 18080;

    /** Answers one request; a null answer is a 404. */
    public interface Handler {
        JsonElement handle(Request request) throws Exception;
    }

    /** An area's endpoints. */
    public interface Area {
        void register(SchoolServer server);
    }

    public final Store store;
    private final HttpServer http;

    public SchoolServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** Starts the replacement on {@link #PORT} with every area and the seed data. */
    public static SchoolServer start() throws IOException {
        SchoolServer server = new SchoolServer(Store.load(), PORT);
        for (Area area : new Area[] {new LoginArea(), new StudyRecordArea(), new EventArea(), new CrashLogArea(), new PaymentArea(), new CoursewareArea(), new ExerciseArea(), new CourseQaArea(), new CourseGuideArea(), new GroupStudyArea(), new TopicArea(), new OnlineCourseArea(), new UsualScoreArea(), new CourseArea(), new MainTabsArea(), new NewsArea(), new ForumArea(), new HelperArea(), new CourseRatingArea(), new CourseNoticeArea(), new SurveyArea(), new CourseStatusArea(), new MaterialArea(), new DiscussArea()}) {
            area.register(server);
        }
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves {@code path} with a plain JDK handler, for answers that are no JSON (files). */
    public void handleRaw(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** Serves {@code path} (e.g. "/ufs/Student/Login") with {@code handler}. */
    public void handle(String path, Handler handler) {
        http.createContext(path, exchange -> {
            int status = 200;
            byte[] out;
            try {
                Request request = new Request(exchange.getRequestURI().getPath(), readAll(exchange.getRequestBody()));
                JsonElement answer = handler.handle(request);
                if (answer == null) {
                    status = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                } else {
                    out = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    /** The answer {"Data": data}. */
    public static JsonObject answer(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("Data", data);
        return answer;
    }

    /** The answer {"Data": true} of a request carried out. */
    public static JsonObject done() {
        JsonObject answer = new JsonObject();
        answer.addProperty("Data", true);
        return answer;
    }

    /** A refusal as an answer: {"ErrorMessage": message, "Data": null}. */
    public static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorMessage", message);
        answer.add("Data", JsonNull.INSTANCE);
        return answer;
    }

    /** A refused action as an answer: {"ErrorMessage": message, "Data": false}. */
    public static JsonObject failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ErrorMessage", message);
        answer.addProperty("Data", false);
        return answer;
    }

    /** A time in the school's form "/Date(ms)/". */
    public static String serverDate(long ms) {
        return "/Date(" + ms + ")/";
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
