package elearning.base.framework.common.connection.http;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request parameters as the information centre calls and the crash log upload build them; sent
 * like UFSParams.
 */
public class ReqParams extends UFSParams {

    public ReqParams(ParamType type, List<BasicNameValuePair> pairs) {
        super(type, pairs);
    }

    public ReqParams(ParamType type, String text) {
        super(type, text);
    }
}
