/*
 * Part of the stand-in for the school's server: one request as the app sends it (a JSON object body).
 */
package schoolserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
}
