/*
 * Fetches the order history of the current App.user and verifies it with the same MD5 signing
 * scheme as the other payment calls. getResponseString posts the college URL and student id with a
 * sign over those two values, returning the body only on an OK response. parse reads every entry
 * of Data.DataList into a StudentOrderItem, then rebuilds each item's fields as sorted key=value
 * text, hashes them together with the key, and returns the list only when that digest matches
 * Data.Sign. Any parse error or mismatch yields null.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import payments.CollatorComparator;
import payments.model.StudentOrderItem;

public class StudentOrdersManager extends AbstractManager<List<StudentOrderItem>> {

    CollatorComparator comparator;

    public StudentOrdersManager(Context mContext) {
        super(mContext);
        comparator = new CollatorComparator();
    }

    @Override
    protected String getResponseString(Bundle bundle) {
        List<BasicNameValuePair> list = new ArrayList<>();
        // These two values are the same ones getInputMap signs; getStudentId is called in both
        // places, so they agree.
        list.add(new BasicNameValuePair("CollegeUrl", App.collegeUrl));
        list.add(new BasicNameValuePair("StudentId", getStudentId()));
        list.add(new BasicNameValuePair("Sign", getSignByMD5String(getInputMap())));

        ResponseInfo info = CSInteraction.getInstance().post(UrlHelper.getStudentOrdersUrl(), new UFSParams(UFSParams.ParamType.JSON, list));
        return info.isResponseOK() ? info.responseString : null;
    }

    @Override
    protected List<StudentOrderItem> parse(String responseString) {
        List<StudentOrderItem> orderList = new ArrayList<>();

        try {
            JSONObject jObject = new JSONObject(responseString);
            jObject = jObject.getJSONObject("Data");
            // Read before the items so the check below compares against the server's value for the
            // whole list.
            String sign = ParserJSONUtil.getString("Sign", jObject);
            // An absent or null DataList leaves the list empty; the signing step then throws on
            // the empty string and null is returned.
            if (jObject.has("DataList") && !jObject.isNull("DataList")) {
                JSONArray jDataArray = jObject.getJSONArray("DataList");

                for (int i = 0; i < jDataArray.length(); i++) {
                    StudentOrderItem orderItem = new StudentOrderItem();
                    // Each entry is cast to JSONObject; a non-object entry throws
                    // ClassCastException, caught below.
                    JSONObject jSubobj = (JSONObject) jDataArray.opt(i);

                    // The server's Id is stored as orderId and signed again under the key Id.
                    orderItem.setOrderId(ParserJSONUtil.getInt("Id", jSubobj));
                    orderItem.setOrderNum(ParserJSONUtil.getString("OrderNum", jSubobj));
                    orderItem.setOrderContent(ParserJSONUtil.getString("OrderContent", jSubobj));
                    orderItem.setProductId(ParserJSONUtil.getInt("ProductId", jSubobj));
                    orderItem.setProductName(ParserJSONUtil.getString("ProductName", jSubobj));
                    orderItem.setStudentId(ParserJSONUtil.getString("StudentId", jSubobj));
                    orderItem.setStudentUserName(ParserJSONUtil.getString("StudentUserName", jSubobj));
                    orderItem.setStudentName(ParserJSONUtil.getString("StudentName", jSubobj));
                    orderItem.setStudentCenterName(ParserJSONUtil.getString("StudentCenterName", jSubobj));
                    orderItem.setStudentIdCard(ParserJSONUtil.getString("StudentIdCard", jSubobj));
                    orderItem.setStudentPhone(ParserJSONUtil.getString("StudentPhone", jSubobj));
                    orderItem.setExternalId(ParserJSONUtil.getString("ExternalId", jSubobj));
                    orderItem.setExternalUserId(ParserJSONUtil.getString("ExternalUserId", jSubobj));
                    // Status fields are read as ints and signed back as decimal text, e.g. 1
                    // becomes "1".
                    orderItem.setPayStatus(ParserJSONUtil.getInt("PayStatus", jSubobj));
                    orderItem.setPayStatusExternalMsg(ParserJSONUtil.getString("PayStatusExternalMsg", jSubobj));
                    orderItem.setReviewStatus(ParserJSONUtil.getInt("ReviewStatus", jSubobj));
                    orderItem.setDeliveryStatus(ParserJSONUtil.getInt("DeliveryStatus", jSubobj));
                    orderItem.setInvoiceStatus(ParserJSONUtil.getInt("InvoiceStatus", jSubobj));
                    // Amounts are doubles here and are signed with two decimals, so 100 from the
                    // server signs as "100.00".
                    orderItem.setTotalAmount(ParserJSONUtil.getDouble("TotalAmount", jSubobj));
                    orderItem.setReceiptAmount(ParserJSONUtil.getDouble("ReceiptAmount", jSubobj));
                    orderItem.setDiscountAmount(ParserJSONUtil.getDouble("DiscountAmount", jSubobj));
                    orderItem.setBuyerPayAmount(ParserJSONUtil.getDouble("BuyerPayAmount", jSubobj));
                    orderItem.setBuyerDiscountAmount(ParserJSONUtil.getDouble("BuyerDiscountAmount", jSubobj));
                    orderItem.setInvoiceAmount(ParserJSONUtil.getDouble("InvoiceAmount", jSubobj));
                    orderItem.setPayeeAccount(ParserJSONUtil.getString("PayeeAccount", jSubobj));
                    orderItem.setPayeeName(ParserJSONUtil.getString("PayeeName", jSubobj));
                    orderItem.setOrderType(ParserJSONUtil.getInt("OrderType", jSubobj));
                    // Times become longs, and getUsefulDate turns them back into text for the
                    // sign, so the sign matches only if that text equals what the server signed.
                    orderItem.setOrderTime(DateUtil.transServerData2Long(ParserJSONUtil.getString("OrderTime", jSubobj)));
                    orderItem.setCreatorId(ParserJSONUtil.getString("CreatorId", jSubobj));
                    orderItem.setCreatorType(ParserJSONUtil.getInt("CreatorType", jSubobj));
                    orderItem.setClientType(ParserJSONUtil.getInt("ClientType", jSubobj));
                    orderItem.setCreatedTime(DateUtil.transServerData2Long(ParserJSONUtil.getString("CreatedTime", jSubobj)));
                    orderItem.setUpdatedTime(DateUtil.transServerData2Long(ParserJSONUtil.getString("UpdatedTime", jSubobj)));
                    orderList.add(orderItem);
                }

            }
            // Case-insensitive compare of hex digests; any difference in any item's fields returns
            // null instead of the list.
            if (sign.equalsIgnoreCase(getListStringSignByMD5String(orderList))) {
                return orderList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * ZGDZ and HZSF students are identified by user id, others by login id; the result is both
     * sent and signed.
     */
    protected String getStudentId() {
        return (App.schoolType == App.SchoolType.ZGDZ || App.schoolType == App.SchoolType.HZSF) ? App.user.getId()
                : App.user.getLoginId();
    }

    // 2个input参数由小到大排序
    private Map<String, String> getInputMap() {
        Map<String, String> inputMap = new TreeMap<>(comparator);
        inputMap.put("CollegeUrl", App.collegeUrl);
        inputMap.put("StudentId", getStudentId());
        return inputMap;
    }

    // output参数由小到大排序
    private Map<String, String> getOutputMap(StudentOrderItem studentOrderItem) {
        Map<String, String> outputMap = new TreeMap<>(comparator);
        outputMap.put("Id", studentOrderItem.getOrderId() + "");
        outputMap.put("OrderNum", studentOrderItem.getOrderNum());
        outputMap.put("OrderContent", studentOrderItem.getOrderContent());
        outputMap.put("ProductId", studentOrderItem.getProductId() + "");
        outputMap.put("ProductName", studentOrderItem.getProductName());
        outputMap.put("StudentId", studentOrderItem.getStudentId());
        outputMap.put("StudentName", studentOrderItem.getStudentName());
        outputMap.put("StudentUserName", studentOrderItem.getStudentUserName());
        outputMap.put("StudentCenterName", studentOrderItem.getStudentCenterName());
        outputMap.put("StudentIdCard", studentOrderItem.getStudentIdCard());
        outputMap.put("StudentPhone", studentOrderItem.getStudentPhone());
        outputMap.put("ExternalId", studentOrderItem.getExternalId());
        outputMap.put("ExternalUserId", studentOrderItem.getExternalUserId());
        outputMap.put("PayStatus", studentOrderItem.getPayStatus() + "");
        outputMap.put("PayStatusExternalMsg", studentOrderItem.getPayStatusExternalMsg());
        outputMap.put("ReviewStatus", studentOrderItem.getReviewStatus() + "");
        outputMap.put("DeliveryStatus", studentOrderItem.getDeliveryStatus() + "");
        outputMap.put("TotalAmount", getPriceWithDecimal(studentOrderItem.getTotalAmount()));
        outputMap.put("ReceiptAmount", getPriceWithDecimal(studentOrderItem.getReceiptAmount()));
        outputMap.put("DiscountAmount", getPriceWithDecimal(studentOrderItem.getDiscountAmount()));
        outputMap.put("BuyerPayAmount", getPriceWithDecimal(studentOrderItem.getBuyerPayAmount()));
        outputMap.put("BuyerDiscountAmount", getPriceWithDecimal(studentOrderItem.getBuyerDiscountAmount()));
        outputMap.put("InvoiceAmount", getPriceWithDecimal(studentOrderItem.getInvoiceAmount()));
        outputMap.put("PayeeAccount", studentOrderItem.getPayeeAccount());
        outputMap.put("PayeeName", studentOrderItem.getPayeeName());
        outputMap.put("OrderType", studentOrderItem.getOrderType() + "");
        outputMap.put("OrderTime", getUsefulDate(studentOrderItem.getOrderTime()));
        outputMap.put("CreatorId", studentOrderItem.getCreatorId());
        outputMap.put("CreatorType", studentOrderItem.getCreatorType() + "");
        outputMap.put("ClientType", studentOrderItem.getClientType() + "");
        outputMap.put("InvoiceStatus", studentOrderItem.getInvoiceStatus() + "");
        outputMap.put("CreatedTime", getUsefulDate(studentOrderItem.getCreatedTime()));
        outputMap.put("UpdatedTime", getUsefulDate(studentOrderItem.getUpdatedTime()));

        return outputMap;
    }

    /**
     * Joins the input pairs, removes the final '&', appends the key and hashes; e.g. entries A=1
     * and B=2 give the MD5 of "A=1&B=2" plus the key.
     */
    private String getSignByMD5String(Map<String, String> inputMap) {
        String signOrignMd5String = getGroupString(inputMap);
        signOrignMd5String = signOrignMd5String.substring(0, (signOrignMd5String.length() - 1));
        signOrignMd5String += "YOUR_SIGN_KEY";
        return MD5Util.getMD5String(signOrignMd5String);
    }

    /**
     * Each item adds its full group with a trailing '&', so items run together as one string, and
     * only the last '&' is removed before the key is added. With no items the string is empty and
     * substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    private String getListStringSignByMD5String(List<StudentOrderItem> studentOrderItems) {
        String signOrignMd5String = "";
        if (!ListUtil.isEmpty(studentOrderItems)) {
            for (int i = 0; i < studentOrderItems.size(); i++) {
                signOrignMd5String += getGroupString(getOutputMap(studentOrderItems.get(i)));
            }
        }
        signOrignMd5String = signOrignMd5String.substring(0, (signOrignMd5String.length() - 1));
        signOrignMd5String += "YOUR_SIGN_KEY";
        return MD5Util.getMD5String(signOrignMd5String);
    }

    /**
     * Returns key=value& for every entry in the comparator's key order; values go through string
     * concatenation, so a null value appears as the text null.
     */
    private String getGroupString(Map<String, String> keyValueMap) {
        String groupString = "";
        for (String key : keyValueMap.keySet()) {
            groupString += key + "=" + keyValueMap.get(key) + "&";
        }
        return groupString;
    }


    /**
     * 将价格格式化为两位小数的字符串
     */
    private String getPriceWithDecimal(double price) {
        // Uses the default locale, so 3.456 becomes "3.46" where the locale's decimal separator is
        // a point.
        return String.format("%.2f", price);
    }

    /**
     * A negative time signs as empty text; any other time is formatted by DateUtil.
     */
    private String getUsefulDate(long mTime) {
        if (mTime < 0)
            return "";
        else {
            return DateUtil.getDateTimeFromMillis(mTime);
        }
    }
}
