/*
 * Part of the stand-in for the school's server: one request as the app sends it (a JSON object body).
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public class Request {

    public final String path;
    public final String body;
    private JsonObject json;

    Request(String path, String body) {
        this.path = path;
        this.body = body;
    }

    /** The body as a JSON object; an empty object when the body is no JSON object. */
    public JsonObject json() {
        if (json == null) {
            try {
                JsonElement e = JsonParser.parseString(body);
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                json = new JsonObject();
            }
        }
        return json;
    }

    /** A field of the body as text, or null. */
    public String param(String name) {
        JsonElement e = json().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A field's text; a missing or blank one is refused ("内容为空"). */
    public String text(String name) {
        String text = param(name);
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException("内容为空");
        }
        return text;
    }

    /** The page of {@code all} that the fields {@code size} (default {@code defaultSize}) and {@code index} (from 0) ask for. */
    public <T> List<T> page(List<T> all, String size, String index, int defaultSize) {
        int n = Math.max(1, intParam(size, defaultSize));
        int from = Math.max(0, intParam(index, 0)) * n;
        return all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()));
    }
}
