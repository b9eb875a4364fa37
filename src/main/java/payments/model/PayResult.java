/*
 * Pulls resultStatus out of a semicolon-separated result string, so resultStatus={9000};memo={}
 * gives 9000. Empty or null input leaves it null.
 */
package payments.model;

import android.text.TextUtils;

/**
 * 支付宝 SDK 的支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // If several parts start with resultStatus, the last one wins.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    /**
     * Takes the text between key={ and the part's last closing brace.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
