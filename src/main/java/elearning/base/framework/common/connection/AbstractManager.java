package elearning.base.framework.common.connection;

import android.content.Context;
import android.os.Bundle;

import elearning.base.util.cache.UserReqCache;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * <strong>数据管理器</strong><br>
 * Gets one kind of data from the server: a subclass asks the server in getResponseString and
 * reads the answer in parse. A good answer is kept under the manager's tag, so the last one can
 * stand in when the server cannot be reached.
 *
 * @param <T> the data
 */
public abstract class AbstractManager<T> {

    private static final String KEY_RESPONSE = "ResponseString";

    protected Context context;

    /** Whether good answers are kept under the tag. */
    protected boolean needCache = true;

    private final String tag;

    /** The tag is the class's simple name. */
    public AbstractManager(Context context) {
        this(context, null);
    }

    public AbstractManager(Context context, String tag) {
        this.context = context;
        this.tag = tag == null ? getClass().getSimpleName() : tag;
    }

    /**
     * The server's answer. This default, which subclasses fall back to when the server fails,
     * gives the answer last kept under the tag, or null.
     */
    protected String getResponseString(Bundle params) {
        return UserReqCache.get(tag, KEY_RESPONSE, null);
    }

    /** Reads an answer; the text may be null. */
    protected abstract T parse(String responseString);

    /**
     * Asks the server and reads the answer. parse runs even when there is no answer, because some
     * managers report the failure from parse.
     */
    public T getDataFromServer(Bundle params) {
        String responseString = getResponseString(params);
        T result = parse(responseString);
        if (needCache && result != null && responseString != null) {
            UserReqCache.put(tag, KEY_RESPONSE, responseString);
        }
        return result;
    }

    /** Asks the server; when that gives nothing, reads the answer last kept under the tag. */
    public T getDataServerPriority(Bundle params) {
        T result = getDataFromServer(params);
        if (result == null && needCache) {
            String cached = UserReqCache.get(tag, KEY_RESPONSE, null);
            if (cached != null) {
                result = parse(cached);
            }
        }
        return result;
    }

    /** Forgets the answer kept under the tag. */
    public void clear() {
        UserReqCache.removeCache(tag, KEY_RESPONSE);
    }

    /** Adds the Bundle's string under key as a pair of the same name. */
    protected void addParam(Bundle params, List<BasicNameValuePair> list, String key) {
        list.add(new BasicNameValuePair(key, params.getString(key)));
    }
}
