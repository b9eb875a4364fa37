/*
 * Asks the server whether the current student still has to pay for a product, and accepts the
 * answer only when its signature checks out. getResponseString posts a JSON body holding ProductId
 * from the Bundle, the student id, and a Sign over those two values. parse reads CheckResult from
 * Data and recomputes the sign over that field alone. Signing works as in AddOrderInfoManager:
 * pairs sorted by CollatorComparator are joined as key=value with &, DEFINED_KEY_VALUE is
 * appended, and the text is MD5-hashed.
 */
package payments.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.common.http.UrlHelper;
import elearning.base.util.cryption.MD5Util;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import payments.CollatorComparator;
import payments.constant.PaymentConstant.CheckIsNeedPayInfoConstant;
import payments.model.ResultInfo;

import static payments.constant.PaymentConstant.DefinedConstant.DEFINED_KEY_VALUE;

public class CheckIsStudentNeedPayManager extends AbstractManager<ResultInfo> {

    CollatorComparator comparator;

    public CheckIsStudentNeedPayManager(Context context) {

        super(context);

        comparator = new CollatorComparator();
    }

    // 获取响应结果数据
    @Override
    protected String getResponseString(Bundle param) {

        String result = generateJsonString(param);

        ResponseInfo responseInfo = CSInteraction.getInstance().post(
                UrlHelper.getCheckIsStudentNeedPayUrl(),
                new UFSParams(UFSParams.ParamType.JSON, result));

        // A non-OK response gives null instead of the body.
        if (responseInfo.isResponseOK()) {
            return responseInfo.responseString;
        } else {
            return null;
        }
    }

    // 根据传入Bundle参数，生成JSON字符串
    private String generateJsonString(Bundle param) {

        // A ProductId missing from the Bundle reads as 0 through getInt, and that 0 is what both
        // the JSON and the sign carry. If a put throws, the catch leaves result null.
        String result = null;

        try {

            JSONObject jsonObject = new JSONObject();

            // ProductId
            jsonObject.put(CheckIsNeedPayInfoConstant.RequestParam.PRODUCT_ID, param.getInt(
                    CheckIsNeedPayInfoConstant.RequestParam.PRODUCT_ID));

            // StudentId
            jsonObject.put(CheckIsNeedPayInfoConstant.RequestParam.STUDENT_ID, getStudentId());

            // Sign
            jsonObject.put(CheckIsNeedPayInfoConstant.RequestParam.SIGN, getSignByMD5String(getInputMap(param)));

            result = jsonObject.toString();

        } catch (Exception e) {

        }

        return result;
    }

    // 解析响应数据
    @Override
    protected ResultInfo parse(String responseString) {

        ResultInfo resultInfo = new ResultInfo();

        try {

            JSONObject jsonObject = new JSONObject(responseString);

            JSONObject dataObject = jsonObject.getJSONObject(CheckIsNeedPayInfoConstant.RespParam.DATA);

            String sign = ParserJSONUtil.getString(CheckIsNeedPayInfoConstant.RespParam.SIGN, dataObject);

            resultInfo.setSign(sign);

            // The boolean is signed back as True or False in getOutputMap, so the response sign
            // covers only this one field.
            boolean checkResult = ParserJSONUtil.getBoolean(CheckIsNeedPayInfoConstant.RespParam.CHECK_RESULT, dataObject);

            resultInfo.setCheckResult(checkResult);

            String sign2 = getSignByMD5String(getOutputMap(resultInfo));

            // Case-insensitive so that hex letter case does not matter. A null sign throws here,
            // ends in the catch, and the method returns null.
            if (sign.equalsIgnoreCase(sign2)) { // 以防数据被人为更改
                return resultInfo;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Repeats the ZGDZ/HZSF rule of AddOrderInfoManager.getStudentId: those school types send
     * App.user.getId(), and all others send the login id.
     */
    protected String getStudentId() {

        if (App.schoolType == App.SchoolType.ZGDZ || App.schoolType == App.SchoolType.HZSF) {

            return App.user.getId();
        } else {

            return App.user.getLoginId();
        }
    }

    // 获取用来产生sign的输入数据的key-value
    private Map<String, String> getInputMap(Bundle param) {

        // Reads ProductId from the Bundle and calls getStudentId again instead of reusing the JSON
        // values, so both reads must give the same values for Sign to match the body.
        Map<String, String> map = new TreeMap<>(comparator);

        // ProductId
        map.put(CheckIsNeedPayInfoConstant.RequestParam.PRODUCT_ID, "" + param.getInt(
                CheckIsNeedPayInfoConstant.RequestParam.PRODUCT_ID));

        // StudentId
        map.put(CheckIsNeedPayInfoConstant.RequestParam.STUDENT_ID, getStudentId());

        return map;
    }

    // 获取用来产生sign的输出数据的key-value
    private Map<String, String> getOutputMap(ResultInfo resultInfo) {

        Map<String, String> map = new TreeMap<>(comparator);

        map.put(CheckIsNeedPayInfoConstant.RespParam.CHECK_RESULT, resultInfo.isCheckResult() ?
                "True" : "False");

        return map;
    }

    // 根据input或output的map数据获取sign
    private String getSignByMD5String(Map<String, String> map) {

        String result = "";

        for (String key : map.keySet()) {

            result += (key + "=" + map.get(key) + "&");
        }

        // Cuts the trailing & and appends the shared suffix. With the single entry from
        // getOutputMap, the hashed text is CheckResult=True or CheckResult=False followed by
        // DEFINED_KEY_VALUE.
        result = result.substring(0, result.length() - 1) + DEFINED_KEY_VALUE;

        return MD5Util.getMD5String(result);
    }

}
