/*
 * Asks the server for the status of one order and accepts the answer only if its signature checks
 * out. getResponseString posts the order number with an MD5 sign of it and returns the body, or
 * null when the response is not OK. parse reads Data, rebuilds the sign from OrderStatus and
 * OrderStatusMsg the same way, and returns the ResultInfo only when both signs match, otherwise
 * null.
 */
package payments.manager;

import android.content.Context;
import android.os.Bundle;

import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.common.http.UrlHelper;
import elearning.base.util.cryption.MD5Util;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import payments.CollatorComparator;
import payments.model.ResultInfo;

public class CheckOrderStatusManager extends AbstractManager<ResultInfo> {

    /**
     * Orders the keys of every map passed to the signer, so both the request sign and the response
     * sign depend on this order.
     */
    CollatorComparator comparator;

    public CheckOrderStatusManager(Context mContext) {
        super(mContext);
        comparator = new CollatorComparator();
    }


    @Override
    protected String getResponseString(Bundle bundle) {
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("OrderNum", bundle.getString("OrderNum")));
        // The sign covers only OrderNum, taken from the same bundle entry sent above.
        list.add(new BasicNameValuePair("Sign", getSignByMD5String(getInputMap(bundle))));

        ResponseInfo info = CSInteraction.getInstance().post(UrlHelper.getCheckOrderStatusUrl(), new UFSParams(UFSParams.ParamType.JSON, list));
        return info.isResponseOK() ? info.responseString : null;
    }

    @Override
    protected ResultInfo parse(String responseString) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            JSONObject jObject = new JSONObject(responseString);
            jObject = jObject.getJSONObject("Data");
            resultInfo.setSign(ParserJSONUtil.getString("Sign", jObject));
            resultInfo.setOrderStatus(ParserJSONUtil.getInt("OrderStatus", jObject));
            resultInfo.setOrderStatusMsg(ParserJSONUtil.getString("OrderStatusMsg", jObject));
            // The compare ignores case, so the case of the hex digest does not matter; a mismatch,
            // a missing Data object or any parse exception all end at return null.
            if (resultInfo.getSign().equalsIgnoreCase(getSignByMD5String(getOutputMap(resultInfo)))) {
                return resultInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // input参数由小到大排序
    private Map<String, String> getInputMap(Bundle bundle) {
        Map<String, String> inputMap = new TreeMap<>(comparator);
        inputMap.put("OrderNum", bundle.getString("OrderNum"));
        return inputMap;
    }

    // output参数由小到大排序
    private Map<String, String> getOutputMap(ResultInfo resultInfo) {
        Map<String, String> inputMap = new TreeMap<>(comparator);
        inputMap.put("OrderStatus", resultInfo.getOrderStatus() + "");
        inputMap.put("OrderStatusMsg", resultInfo.getOrderStatusMsg());
        return inputMap;
    }

    /**
     * Joins entries as key=value& in map order, drops the last '&', appends the key string and
     * hashes; e.g. {OrderNum=123} gives the MD5 of "OrderNum=123" followed by the key. An empty
     * map would make substring(0, -1) throw.
     */
    private String getSignByMD5String(Map<String, String> Map) {
        String signOrignMd5String = "";
        String keySignString = "YOUR_SIGN_KEY";
        for (String key : Map.keySet()) {
            signOrignMd5String += key + "=" + Map.get(key) + "&";
        }
        signOrignMd5String = signOrignMd5String.substring(0, (signOrignMd5String.length() - 1));
        signOrignMd5String += keySignString;
        return MD5Util.getMD5String(signOrignMd5String);
    }
}
