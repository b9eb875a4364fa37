package elearning.base.framework.common.connection.http;

import elearning.base.common.App;

import org.json.JSONObject;

/**
 * <strong>服务器返回的错误</strong><br>
 * The error message and remark of the last answer, and the school's rule that tells an error
 * answer from a good one (set by the school's Initializer).
 */
public class ResponseError {

    /** Tells whether an answer of the server is an error answer for the given school. */
    public interface ErrorJudgement {
        boolean hasError(String responseString, App.SchoolType schoolType);
    }

    private static ErrorJudgement errorJudgement;
    private static String errorInfo;
    private static String remark;

    public static void setErrorJudgement(ErrorJudgement judgement) {
        errorJudgement = judgement;
    }

    public static void setErrorInfo(String info) {
        errorInfo = info;
    }

    public static String getErrorInfo() {
        return errorInfo;
    }

    public static void clearErrorInfo() {
        errorInfo = null;
    }

    public static String getRemark() {
        return remark;
    }

    /**
     * Keeps the answer's ErrorMessage and Remark (null when it has none), then asks the school's
     * judgement, which may set the error info itself.
     */
    static boolean hasError(String responseString) {
        errorInfo = null;
        remark = null;
        try {
            JSONObject json = new JSONObject(responseString);
            errorInfo = json.isNull("ErrorMessage") ? null : json.getString("ErrorMessage");
            remark = json.isNull("Remark") ? null : json.getString("Remark");
        } catch (Exception e) {
            // not a JSON object: no message to keep
        }
        return errorJudgement != null && errorJudgement.hasError(responseString, App.schoolType);
    }
}
