/*
 * Fetches the list of payable fee items for the current App.user and checks the server's signature
 * over the whole list. getResponseString sends a JSON body built by generateJsonString, whose
 * college, student, center, semester and fee id come from App state through the same getters that
 * fill getInputMap, so the request and its sign agree. parse turns Data.DataList into PayInfo
 * objects with their pay types, then recomputes one MD5 over every item and returns the list only
 * if it matches Data.Sign; otherwise it returns null.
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
import elearning.base.util.DateUtil;
import elearning.base.util.ListUtil;
import elearning.base.util.cryption.MD5Util;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import payments.CollatorComparator;
import payments.model.PayInfo;
import payments.model.PayType;

public class PayInfoManager extends AbstractManager<List<PayInfo>> {

    /**
     * Sorts the keys of the input and output maps, which fixes the order of pairs in each signed
     * string.
     */
    CollatorComparator comparator;

    public PayInfoManager(Context mContext) {
        super(mContext);
        comparator = new CollatorComparator();
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        String jsonString = generateJsonString();

        ResponseInfo info = CSInteraction.getInstance().post(UrlHelper.getPayInfoUrl(), new UFSParams(UFSParams.ParamType.JSON, jsonString));
        return info.isResponseOK() ? info.responseString : null;
    }

    /**
     * Builds the request body; if any put throws, the exception is dropped and null is returned.
     */
    private String generateJsonString() {
        String result = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("CollegeUrl", App.collegeUrl);
            jsonObject.put("StudentId", getStudentId());
            jsonObject.put("Center", getStudentCenterName());
            jsonObject.put("EnrollSemester", getEnrollSemester());
            jsonObject.put("FeeId", getFeeId());
            // Signed over the five input fields with no sub-list part; field order in this JSON
            // does not affect the sign because getInputMap sorts its keys.
            jsonObject.put("Sign", getSignByMD5String(getInputMap(), ""));

            result = jsonObject.toString();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected List<PayInfo> parse(String responseString) {
        List<PayInfo> list = new ArrayList<>();
        try {
            JSONObject jObject = new JSONObject(responseString);
            jObject = jObject.getJSONObject("Data");
            String sign = ParserJSONUtil.getString("Sign", jObject);
            // When DataList is absent or null the list stays empty, and the sign step below then
            // throws on the empty string, so parse returns null.
            if (jObject.has("DataList") && !jObject.isNull("DataList")) {
                JSONArray jDataArray = jObject.getJSONArray("DataList");
                for (int i = 0; i < jDataArray.length(); i++) {
                    PayInfo payInfo = new PayInfo();
                    // opt returns an Object; the cast expects each entry to be a JSON object, and
                    // any other kind throws ClassCastException, caught below.
                    JSONObject job = (JSONObject) jDataArray.opt(i);

                    payInfo.setFeeId(ParserJSONUtil.getInt("FeeId", job));
                    payInfo.setFeeName(ParserJSONUtil.getString("FeeName", job));
                    payInfo.setOriginPrice(ParserJSONUtil.getDouble("OriginPrice", job));
                    payInfo.setActualPrice(ParserJSONUtil.getDouble("ActualPrice", job));
                    payInfo.setProductId(ParserJSONUtil.getInt("ProductId", job));
                    payInfo.setProductName(ParserJSONUtil.getString("ProductName", job));
                    // Times are stored as longs and turned back into text by getUsefulDate when
                    // signing, so the sign matches only if that round trip reproduces the server's
                    // text.
                    payInfo.setPublishedTime(DateUtil.transServerData2Long(ParserJSONUtil.getString("PublishedTime",
                            job)));
                    payInfo.setExpiredTime(DateUtil.transServerData2Long(ParserJSONUtil.getString("ExpiredTime",
                            job)));
                    payInfo.setCenter(ParserJSONUtil.getString("Center", job));
                    payInfo.setCollegeId(ParserJSONUtil.getString("CollegeId", job));
                    payInfo.setEnrollSemester(ParserJSONUtil.getString("EnrollSemester", job));
                    payInfo.setStudentId(ParserJSONUtil.getString("StudentId", job));
                    payInfo.setProductStatus(ParserJSONUtil.getInt("ProductStatus", job));
                    payInfo.setPaid(ParserJSONUtil.getBoolean("IsPaid", job));

                    // Pay types are kept only when present; without them the item adds no sub-list
                    // text to the sign.
                    if (job.has("PayTypeList") && !job.isNull("PayTypeList")) {
                        List<PayType> payTypes = new ArrayList<PayType>();
                        JSONArray jDataArray_Sub = job.getJSONArray("PayTypeList");

                        for (int j = 0; j < jDataArray_Sub.length(); j++) {
                            PayType payType = new PayType();
                            JSONObject jobSub = (JSONObject) jDataArray_Sub.opt(j);
                            payType.setTypeId(ParserJSONUtil.getInt("TypeId", jobSub));
                            payType.setTypeName(ParserJSONUtil.getString("TypeName", jobSub));
                            payTypes.add(payType);
                        }
                        payInfo.setPayTypeList(payTypes);
                    }
                    list.add(payInfo);
                }
            }
            // The sign covers all items in order, so one changed field in any item changes the MD5
            // and the method returns null.
            if (sign.equalsIgnoreCase(getListStringSignByMD5String(list)))
                return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps App.schoolType to a fee id: ZGNY, ZSDX, JSKF, SCDX and TJDX give 2, WHDX gives 3, XBGY
     * gives 4, and any other type gives 1; the value is both sent and signed as FeeId.
     */
    protected int getFeeId() {
        if (App.schoolType == App.SchoolType.ZGNY || App.schoolType == App.SchoolType.ZSDX
                || App.schoolType == App.SchoolType.JSKF || App.schoolType == App.SchoolType.SCDX || App.schoolType == App.SchoolType.TJDX)
            return 2;
        if (App.schoolType == App.SchoolType.WHDX)
            return 3;
        if (App.schoolType == App.SchoolType.XBGY)
            return 4;
        return 1;
    }

    /**
     * ZGDZ and HZSF students are identified by user id, all others by login id.
     */
    protected String getStudentId() {
        return (App.schoolType == App.SchoolType.ZGDZ || App.schoolType == App.SchoolType.HZSF) ? App.user.getId()
                : App.user.getLoginId();
    }

    protected String getStudentCenterName() {
        return App.user.getStringInfo("Center");
    }

    protected String getEnrollSemester() {
        return App.user.getStringInfo("Batch");
    }

    // 5个input参数由小到大排序
    private Map<String, String> getInputMap() {
        Map<String, String> inputMap = new TreeMap<>(comparator);
        inputMap.put("CollegeUrl", App.collegeUrl);
        inputMap.put("Center", getStudentCenterName());
        inputMap.put("EnrollSemester", getEnrollSemester());
        inputMap.put("StudentId", getStudentId());
        inputMap.put("FeeId", getFeeId() + "");
        return inputMap;
    }

    // output参数由小到大排序
    private Map<String, String> getOutputMap(PayInfo payInfo) {
        Map<String, String> outputMap = new TreeMap<>(comparator);
        outputMap.put("FeeId", payInfo.getFeeId() + "");
        outputMap.put("FeeName", payInfo.getFeeName());
        outputMap.put("OriginPrice", getPriceWithDecimal(payInfo.getOriginPrice()));
        outputMap.put("ActualPrice", getPriceWithDecimal(payInfo.getActualPrice()));
        outputMap.put("ProductId", payInfo.getProductId() + "");
        outputMap.put("ProductName", payInfo.getProductName());
        outputMap.put("PublishedTime", getUsefulDate(payInfo.getPublishedTime()));
        outputMap.put("ExpiredTime", getUsefulDate(payInfo.getExpiredTime()));
        outputMap.put("Center", payInfo.getCenter());
        outputMap.put("CollegeId", payInfo.getCollegeId());
        outputMap.put("EnrollSemester", payInfo.getEnrollSemester());
        outputMap.put("StudentId", payInfo.getStudentId());
        outputMap.put("ProductStatus", payInfo.getProductStatus() + "");
        outputMap.put("IsPaid", payInfo.isPaid() ? "True" : "False");

        return outputMap;
    }

    /**
     * Appends TypeId=..&TypeName=..& for each pay type in list order, unsorted; e.g. types 1 and 2
     * give TypeId=1&TypeName=a&TypeId=2&TypeName=b&. Returns empty text when ListUtil reports the
     * list empty.
     */
    private String getSubListString(PayInfo payInfo) {
        String subListString = "";
        if (!ListUtil.isEmpty(payInfo.getPayTypeList())) {
            for (int i = 0; i < payInfo.getPayTypeList().size(); i++) {
                PayType payType = payInfo.getPayTypeList().get(i);
                subListString += "TypeId=" + payType.getTypeId() + "&";
                subListString += "TypeName=" + payType.getTypeName() + "&";
            }
        }
        return subListString;
    }

    /**
     * Each pair keeps its trailing '&', so groups from several items join without an extra
     * separator; a null value is written as the text null.
     */
    private String getGroupString(Map<String, String> keyValueMap, String subListString) {
        String groupString = "";
        for (String key : keyValueMap.keySet()) {
            groupString += key + "=" + keyValueMap.get(key) + "&";
        }
        return groupString + subListString;
    }

    /**
     * Used only for the request sign: drops the last '&' from the joined text and appends the key
     * before hashing.
     */
    private String getSignByMD5String(Map<String, String> inputMap, String subListString) {
        String signOrignMd5String = getGroupString(inputMap, subListString);
        signOrignMd5String = signOrignMd5String.substring(0, (signOrignMd5String.length() - 1));
        signOrignMd5String += "YOUR_SIGN_KEY";
        return MD5Util.getMD5String(signOrignMd5String);
    }

    /**
     * Concatenates each item's map pairs followed by its pay types, trims the single final '&' and
     * appends the key; two items give item1 pairs, item1 types, item2 pairs, item2 types. With no
     * items the text is empty and substring(0, -1) throws.
     */
    private String getListStringSignByMD5String(List<PayInfo> payInfos) {
        String signOrignMd5String = "";
        if (!ListUtil.isEmpty(payInfos)) {
            for (int i = 0; i < payInfos.size(); i++) {
                signOrignMd5String += getGroupString(getOutputMap(payInfos.get(i)), getSubListString(payInfos.get(i)));
            }
        }
        signOrignMd5String = signOrignMd5String.substring(0, (signOrignMd5String.length() - 1));
        signOrignMd5String += "YOUR_SIGN_KEY";
        return MD5Util.getMD5String(signOrignMd5String);
    }


    /**
     * 将价格格式化为两位小数的字符串
     */
    private String getPriceWithDecimal(double price) {
        // String.format uses the default locale, so 12.5 becomes "12.50" where the decimal
        // separator is a point.
        return String.format("%.2f", price);
    }

    /**
     * Negative times sign as empty text; any other time is formatted by DateUtil.
     */
    private String getUsefulDate(long mTime) {
        if (mTime < 0)
            return "";
        else {
            return DateUtil.getDateTimeFromMillis(mTime);
        }
    }
}
