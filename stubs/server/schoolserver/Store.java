/*
 * Part of the stand-in for the school's server: its in-memory store, seeded from the JSON files of
 * stubs/server/data (one file a collection, e.g. students.json), and the sessions of logged-in students.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** Where the seed data lies; the system property schoolserver.data overrides it. */
    public static File dataDir() {
        return new File(System.getProperty("schoolserver.data", "stubs/server/data"));
    }

    private final Map<String, JsonElement> collections = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();

    public static Store load() throws IOException {
        Store store = new Store();
        File[] files = dataDir().listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                String name = f.getName().substring(0, f.getName().length() - ".json".length());
                store.collections.put(name, JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            }
        }
        return store;
    }

    /** A seeded array (an empty one, kept, when the seed has none). */
    public synchronized JsonArray array(String name) {
        JsonElement e = collections.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            collections.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The first object of an array whose field has the given value, or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonElement e : array(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Every object of an array whose field has the given value, in the array's order. */
    public synchronized List<JsonObject> findAll(String name, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    /** Opens a session for a student and gives its key. */
    public synchronized String openSession(JsonObject student) {
        String key = UUID.randomUUID().toString();
        sessions.put(key, student);
        return key;
    }

    /** The student of a session key, or null for an unknown key. */
    public synchronized JsonObject student(String sessionKey) {
        return sessionKey == null ? null : sessions.get(sessionKey);
    }

    /** The student of the request's SessionKey; an unknown key is refused ("登录已失效", an HTTP error). */
    public JsonObject student(Request request) {
        JsonObject student = student(request.param("SessionKey"));
        if (student == null) {
            throw new IllegalStateException("登录已失效");
        }
        return student;
    }
}
