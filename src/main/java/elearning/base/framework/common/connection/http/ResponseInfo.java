package elearning.base.framework.common.connection.http;

import java.net.HttpURLConnection;

/**
 * <strong>服务器的应答</strong><br>
 * One answer: its text and whether it is a good one.
 */
public class ResponseInfo {

    /** The text of the answer; null when no answer came. */
    public String responseString;

    private boolean responseOK;

    /**
     * @param statusCode the HTTP status, null when no answer came (then it is never OK)
     */
    public ResponseInfo(Integer statusCode, String responseString) {
        this.responseString = responseString;
        if (statusCode != null) {
            // Judged for every answer, so the error message of an HTTP error is kept as well.
            boolean hasError = ResponseError.hasError(responseString);
            responseOK = statusCode == HttpURLConnection.HTTP_OK && !hasError;
        }
    }

    /** True for HTTP 200 whose text the school's judgement does not flag. */
    public boolean isResponseOK() {
        return responseOK;
    }
}
