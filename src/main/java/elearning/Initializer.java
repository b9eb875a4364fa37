package elearning;

import android.content.Context;
import android.util.Log;

import com.google.gson.stream.JsonReader;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.ResponseError;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.util.parse.ParserJSONUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 初始化系统环境
 */
public class Initializer {


    /**
     * Registers two global hooks: the page factory used by CustomActivity and the error check
     * applied to server responses.
     */
    public Initializer(Context context) {
        CustomActivity.setOnPageInitListener(new CustomActivity.OnPageInitListener() {
            @Override
            public Page getPage(int actionId, CustomActivity customActivity) {
                return new PageConstructor().getPage(actionId, customActivity);
            }
        });

        ResponseError.setErrorJudgement(new ResponseError.ErrorJudgement() {
            @Override
            public boolean hasError(String responseString, App.SchoolType schoolType) {
                boolean isError = false;

                // Only XNJD and SXSF responses are checked; any other school type never reports an
                // error.
                if (App.SchoolType.XNJD == schoolType) {
                    isError = isErrorForXnjd(responseString);
                } else if (App.SchoolType.SXSF == schoolType) {
                    isError = isErrorForSxsf(responseString);
                }
                return isError;
            }
        });
    }

    // 响应中ErrorCode不为"0"即为出错
    private boolean isErrorForSxsf(String responseString) {
        boolean isError = false;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // A response without ErrorCode counts as success; only a value other than "0" is an
            // error.
            if (jsonObject.has("ErrorCode")) {
                if (!ParserJSONUtil.getString("ErrorCode", jsonObject).equals("0")) {
                    ResponseError.setErrorInfo(ParserJSONUtil.getString("ErrorMessage", jsonObject));
                    isError = true;
                } else {
                    isError = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A response that isn't valid JSON counts as an error.
            isError = true;
        }
        return isError;
    }

    // 响应中status含有"error"即为出错，错误信息取自info
    private boolean isErrorForXnjd(String responseString) {
        boolean isError = false;

        if (responseString != null) {
            String state = "";
            String errorInfo = "";

            InputStream is = null;
            JsonReader reader = null;
            try {
                is = new ByteArrayInputStream(responseString.getBytes());
                reader = new JsonReader(new InputStreamReader(is));
                reader.beginObject();
                // Scanning stops at the first "status" field; later fields are read only when the
                // status marks an error.
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if ("status".equals(name)) {
                        state = reader.nextString();
                        break;
                    } else {
                        reader.skipValue();
                    }
                }
                if (state.contains("error") || state.contains("Error")) {
                    errorInfo = "";

                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if ("info".equals(name)) {
                            errorInfo = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    Log.e("hasError", errorInfo);
                    ResponseError.setErrorInfo(errorInfo);
                    isError = true;
                } else {
                    // A successful response clears error info left by an earlier failure.
                    ResponseError.clearErrorInfo();
                }
            } catch (Exception e) {
                // An unreadable XNJD response counts as an error.
                e.printStackTrace();
                isError = true;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            // A null response counts as an error.
            isError = true;
        }
        return isError;
    }
}
