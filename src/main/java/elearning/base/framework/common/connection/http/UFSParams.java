package elearning.base.framework.common.connection.http;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <strong>请求参数</strong><br>
 * The body of one request: name/value pairs or a text as it is.
 */
public class UFSParams {

    public enum ParamType {
        /** A JSON body. */
        JSON,
        /** A JSON body; sent like JSON, whose body is UTF-8 too. */
        JSON_UTF8
    }

    private final List<BasicNameValuePair> pairs;
    private final String text;

    public UFSParams(ParamType type, List<BasicNameValuePair> pairs) {
        this.pairs = pairs;
        this.text = null;
    }

    public UFSParams(ParamType type, String text) {
        this.pairs = null;
        this.text = text;
    }

    /** The pairs as one JSON object (a null value as JSON null), or the text as it is. */
    String getBody() {
        if (pairs == null) {
            return text;
        }
        JSONObject json = new JSONObject();
        try {
            for (BasicNameValuePair pair : pairs) {
                json.put(pair.getName(), pair.getValue() == null ? JSONObject.NULL : pair.getValue());
            }
        } catch (JSONException e) {
            // put fails only for a null name
            e.printStackTrace();
        }
        return json.toString();
    }
}
