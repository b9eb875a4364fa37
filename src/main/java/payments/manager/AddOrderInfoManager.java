/*
 * Creates a payment order on the server and checks the signed reply. getResponseString turns the
 * caller's Bundle into an OrderInfo, filling the student fields from App.user and App.collegeUrl,
 * signs it, writes it as JSON and posts it to the add-order URL. parse reads Data from the reply
 * and keeps the order number and third-party pay info only if their Sign matches a locally
 * computed one. Both signatures use one scheme: a TreeMap ordered by the shared CollatorComparator
 * is joined as key=value pairs with &, DEFINED_KEY_VALUE is appended and the text is MD5-hashed. A
 * failed HTTP call, an unreadable reply or a sign mismatch gives null.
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
import elearning.base.util.cryption.MD5Util;
import elearning.base.util.parse.ParserJSONUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import payments.CollatorComparator;
import payments.constant.PaymentConstant.AddOrderConstant;
import payments.constant.PaymentConstant.ClientTypeConstant;
import payments.constant.PaymentConstant.CreatorTypeConstant;
import payments.constant.PaymentConstant.PayInfoConstant;
import payments.model.OrderInfo;
import payments.model.ResultInfo;

import static payments.constant.PaymentConstant.DefinedConstant.DEFINED_KEY_VALUE;
import static payments.constant.PaymentConstant.DefinedConstant.INVOICE_STATUS_FALSE;
import static payments.constant.PaymentConstant.DefinedConstant.NO_DATA_STRING;

/**
 * Overrides getResponseString and parse of AbstractManager<ResultInfo>; the private members build
 * and check the signed payloads these two use.
 */
public class AddOrderInfoManager extends AbstractManager<ResultInfo> {

    /**
     * One comparator instance orders the keys of both the input and output maps, so request and
     * response signatures are joined in the same key order. Two Sign values agree only when they
     * are computed over the same order.
     */
    CollatorComparator comparator;

    public AddOrderInfoManager(Context context) {

        super(context);

        comparator = new CollatorComparator();
    }

    // 获取响应结果数据
    @Override
    protected String getResponseString(Bundle param) {

        // Each call builds a fresh OrderInfo and Sign from the Bundle, so nothing carries over
        // between requests.
        String result = generateJsonString(param);

        ResponseInfo responseInfo = CSInteraction.getInstance().post(
                UrlHelper.getAddOrderUrl(), new UFSParams(UFSParams.ParamType.JSON, result));

        // A non-OK response yields null instead of the body; an OK body is returned unchanged for
        // parse to verify.
        if (responseInfo.isResponseOK()) {
            return responseInfo.responseString;
        } else {
            return null;
        }
    }

    // 解析响应数据
    @Override
    protected ResultInfo parse(String responseString) {

        // The sign is checked over the parsed field values, not over the raw text, so a changed
        // OrderNum or ThirdPartyPayInfo value makes the check fail.
        ResultInfo resultInfo = new ResultInfo();

        try {

            JSONObject jsonObject = new JSONObject(responseString);

            // getJSONObject throws if Data is missing or is not an object; the catch below turns
            // that, like any other parse error, into a null result.
            JSONObject dataObject = jsonObject.getJSONObject(AddOrderConstant.RespParam.DATA);

            String sign = ParserJSONUtil.getString(AddOrderConstant.RespParam.SIGN, dataObject);

            resultInfo.setSign(sign);

            String orderNum = ParserJSONUtil.getString(AddOrderConstant.RespParam.ORDER_NUM, dataObject);

            resultInfo.setOrderNum(orderNum);

            String thirdPartyPayInfo = ParserJSONUtil.getString(AddOrderConstant.RespParam.THIRD_PARTY_PAY_INFO, dataObject);

            resultInfo.setThirdPartyPayInfo(thirdPartyPayInfo);

            // Re-signs just the order number and the pay info with the same sorted map, joining
            // and suffix used for the request; only these two fields of Data are verified.
            String sign2 = getSignByMD5String(getOutputMap(resultInfo));

            // equalsIgnoreCase lets a digest in either hex letter case match the local one. If
            // sign is null, this call throws and the catch returns null.
            if (sign.equalsIgnoreCase(sign2)) { // 以防数据被人为更改
                return resultInfo;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception has been caught.
        return null;
    }

    // 根据传入Bundle参数，生成JSON字符串
    private String generateJsonString(Bundle param) {

        // Stays null if any put throws, because the catch below does nothing with the exception;
        // the caller then gets null rather than a partial body.
        String result = null;

        // Called before the try, so an exception inside getOrderInfo is not caught here and
        // propagates to the caller.
        OrderInfo orderInfo = getOrderInfo(param); // 输入参数

        try {

            // Amounts go into the JSON as raw doubles and InvoiceStatus as a JSON boolean, while
            // Sign was computed over two-decimal strings and True/False. Times go in through
            // getUsefulDate, in the same form they were signed.
            JSONObject jsonObject = new JSONObject();

            // OrderContent
            jsonObject.put(AddOrderConstant.RequestParam.ORDER_CONTENT, orderInfo.getOrderContent());

            // ProductId
            jsonObject.put(AddOrderConstant.RequestParam.PRODUCT_ID, orderInfo.getProductId());

            // ProductName
            jsonObject.put(AddOrderConstant.RequestParam.PRODUCT_NAME, orderInfo.getProductName());

            // StudentId
            jsonObject.put(AddOrderConstant.RequestParam.STUDENT_ID, orderInfo.getStudentId());

            // StudentUserName
            jsonObject.put(AddOrderConstant.RequestParam.STUDENT_USER_NAME, orderInfo.getStudentUserName());

            // StudentName
            jsonObject.put(AddOrderConstant.RequestParam.STUDENT_NAME, orderInfo.getStudentName());

            // StudentCenterName
            jsonObject.put(AddOrderConstant.RequestParam.STUDENT_CENTER_NAME, orderInfo.getStudentCenterName());

            // StudentIdCard
            jsonObject.put(AddOrderConstant.RequestParam.STUDENT_ID_CARD, orderInfo.getStudentIdCard());

            // StudentPhone
            jsonObject.put(AddOrderConstant.RequestParam.STUDENT_PHONE, orderInfo.getStudentPhone());

            // ExternalId
            jsonObject.put(AddOrderConstant.RequestParam.EXTERNAL_ID, orderInfo.getExternalId());

            // ExternalUserId
            jsonObject.put(AddOrderConstant.RequestParam.EXTERNAL_USER_ID, orderInfo.getExternalUserId());

            // TotalAmount
            jsonObject.put(AddOrderConstant.RequestParam.TOTAL_AMOUNT, orderInfo.getTotalAmount());

            // ReceiptAmount
            jsonObject.put(AddOrderConstant.RequestParam.RECEIPT_AMOUNT, orderInfo.getReceiptAmount());

            // DiscountAmount
            jsonObject.put(AddOrderConstant.RequestParam.DISCOUNT_AMOUNT, orderInfo.getDiscountAmount());

            // BuyerPayAmount
            jsonObject.put(AddOrderConstant.RequestParam.BUYER_PAY_AMOUNT, orderInfo.getBuyerPayAmount());

            // BuyerDiscountAmount
            jsonObject.put(AddOrderConstant.RequestParam.BUYER_DISCOUNT_AMOUNT, orderInfo.getBuyerDiscountAmount());

            // InvoiceAmount
            jsonObject.put(AddOrderConstant.RequestParam.INVOICE_AMOUNT, orderInfo.getInvoiceAmount());

            // PayeeAccount
            jsonObject.put(AddOrderConstant.RequestParam.PAYEE_ACCOUNT, orderInfo.getPayeeAccount());

            // PayeeName
            jsonObject.put(AddOrderConstant.RequestParam.PAYEE_NAME, orderInfo.getPayeeName());

            // OrderType
            jsonObject.put(AddOrderConstant.RequestParam.ORDER_TYPE, orderInfo.getOrderType());

            // OrderTime
            jsonObject.put(AddOrderConstant.RequestParam.ORDER_TIME, getUsefulDate(orderInfo.getOrderTime()));

            // CreatorId
            jsonObject.put(AddOrderConstant.RequestParam.CREATOR_ID, orderInfo.getCreatorId());

            // CreatorType
            jsonObject.put(AddOrderConstant.RequestParam.CREATOR_TYPE, orderInfo.getCreatorType());

            // ClientType
            jsonObject.put(AddOrderConstant.RequestParam.CLIENT_TYPE, orderInfo.getClientType());

            // InvoiceStatus
            jsonObject.put(AddOrderConstant.RequestParam.INVOICE_STATUS, orderInfo.isInvoiceStatus());

            // PublishedTime
            jsonObject.put(AddOrderConstant.RequestParam.PUBLISHED_TIME, getUsefulDate(orderInfo.getPublishedTime()));

            // ExpiredTime
            jsonObject.put(AddOrderConstant.RequestParam.EXPIRED_TIME, getUsefulDate(orderInfo.getExpiredTime()));

            // CollegeUrl
            jsonObject.put(AddOrderConstant.RequestParam.COLLEGE_URL, orderInfo.getCollegeUrl());

            // FeeId
            jsonObject.put(AddOrderConstant.RequestParam.FEE_ID, orderInfo.getFeeId());

            // Sign
            jsonObject.put(AddOrderConstant.RequestParam.SIGN, orderInfo.getSign());

            result = jsonObject.toString();

        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Chooses the student identifier by school type. For App.SchoolType.ZGDZ and HZSF it is
     * App.user.getId(); for every other school type it is the login id. The same value fills both
     * StudentId and CreatorId. CheckIsStudentNeedPayManager repeats this rule, so changing one
     * copy without the other sends different ids for the same user.
     */
    protected String getStudentId() {

        if (App.schoolType == App.SchoolType.ZGDZ || App.schoolType == App.SchoolType.HZSF) {

            return App.user.getId();
        } else {

            return App.user.getLoginId();
        }
    }

    protected String getStudentCenterName() {

        // Reads the user info entry under the key Center, the same string as
        // PayInfoConstant.RespParam.CENTER.
        return App.user.getStringInfo(PayInfoConstant.RespParam.CENTER);
    }

    // 根据传入Bundle参数，产生OrderInfo
    private OrderInfo getOrderInfo(Bundle param) {
        
        // Caller values come from the Bundle under the same key names the JSON uses.
        // Bundle.getInt, getDouble and getLong return 0 for a missing key, so an absent amount
        // signs as 0.00 and an absent time counts as 0 rather than as no data. CreatorType is
        // fixed to CREATOR_STUDENT (0), ClientType to QSTX_DEGREE_ANDROID_APP (120) and
        // InvoiceStatus to false.
        OrderInfo orderInfo = new OrderInfo();
        
        // OrderContent
        orderInfo.setOrderContent(param.getString(AddOrderConstant.RequestParam.ORDER_CONTENT));
        
        // ProductId
        orderInfo.setProductId(param.getInt(AddOrderConstant.RequestParam.PRODUCT_ID));
        
        // ProductName
        orderInfo.setProductName(param.getString(AddOrderConstant.RequestParam.PRODUCT_NAME));
        
        // StudentId - 部分学校使用id, 其他学校使用登录名
        orderInfo.setStudentId(getStudentId());
        
        // StudentUserName
        orderInfo.setStudentUserName(App.user.getLoginId());
        
        // StudentName
        orderInfo.setStudentName(App.user.getName());
        
        // StudentCenterName
        orderInfo.setStudentCenterName(getStudentCenterName());
        
        // StudentIdCard
        orderInfo.setStudentIdCard(App.user.getStringInfo("IDCardNumber"));
        
        // StudentPhone
        orderInfo.setStudentPhone(App.user.getStringInfo("Phone"));
        
        // ExternalId
        orderInfo.setExternalId(param.getString(AddOrderConstant.RequestParam.EXTERNAL_ID));
        
        // ExternalUserId
        orderInfo.setExternalUserId(param.getString(AddOrderConstant.RequestParam.EXTERNAL_USER_ID));
        
        // TotalAmount
        orderInfo.setTotalAmount(param.getDouble(AddOrderConstant.RequestParam.TOTAL_AMOUNT));
        
        // ReceiptAmount
        orderInfo.setReceiptAmount(param.getDouble(AddOrderConstant.RequestParam.RECEIPT_AMOUNT));
        
        // DiscountAmount
        orderInfo.setDiscountAmount(param.getDouble(AddOrderConstant.RequestParam.DISCOUNT_AMOUNT));
        
        // BuyerPayAmount
        orderInfo.setBuyerPayAmount(param.getDouble(AddOrderConstant.RequestParam.BUYER_PAY_AMOUNT));
        
        // BuyerDiscountAmount
        orderInfo.setBuyerDiscountAmount(param.getDouble(AddOrderConstant.RequestParam.BUYER_DISCOUNT_AMOUNT));
        
        // InvoiceAmount
        orderInfo.setInvoiceAmount(param.getDouble(AddOrderConstant.RequestParam.INVOICE_AMOUNT));
        
        // PayeeAccount
        orderInfo.setPayeeAccount(param.getString(AddOrderConstant.RequestParam.PAYEE_ACCOUNT));
        
        // PayeeName
        orderInfo.setPayeeName(param.getString(AddOrderConstant.RequestParam.PAYEE_NAME));
        
        // OrderType
        orderInfo.setOrderType(param.getInt(AddOrderConstant.RequestParam.ORDER_TYPE));
        
        // OrderTime
        orderInfo.setOrderTime(param.getLong(AddOrderConstant.RequestParam.ORDER_TIME));
        
        // CreatorId - 部分学校使用id, 其他学校使用登录名
        orderInfo.setCreatorId(getStudentId());
        
        // CreatorType
        orderInfo.setCreatorType(CreatorTypeConstant.CREATOR_STUDENT);
        
        // ClientType
        orderInfo.setClientType(ClientTypeConstant.QSTX_DEGREE_ANDROID_APP);
        
        // InvoiceStatus
        orderInfo.setInvoiceStatus(INVOICE_STATUS_FALSE);
        
        // PublishedTime
        orderInfo.setPublishedTime(param.getLong(AddOrderConstant.RequestParam.PUBLISHED_TIME));
        
        // ExpiredTime
        orderInfo.setExpiredTime(param.getLong(AddOrderConstant.RequestParam.EXPIRED_TIME));
        
        // CollegeUrl
        orderInfo.setCollegeUrl(App.collegeUrl);
        
        // FeeId
        orderInfo.setFeeId(param.getInt(AddOrderConstant.RequestParam.FEE_ID));
        
        // Sign
        orderInfo.setSign(getSignByMD5String(getInputMap(orderInfo)));
        
        // Sign is set last because getInputMap reads every other field of this OrderInfo; setting
        // it earlier would hash incomplete data.
        return orderInfo;
    }

    // 获取用来产生sign的输入数据的key-value
    private Map<String, String> getInputMap(OrderInfo orderInfo) {

        // The comparator, not the order of the puts below, fixes the order in which
        // getSignByMD5String joins the pairs.
        Map<String, String> map = new TreeMap<>(comparator);

        // Every request field except Sign goes into this map. A key added to the JSON but not here
        // would be sent unsigned, and a key added here but not to the JSON would be signed but
        // never sent.
        map.put(AddOrderConstant.RequestParam.ORDER_CONTENT, orderInfo.getOrderContent());

        // ProductId
        map.put(AddOrderConstant.RequestParam.PRODUCT_ID, "" + orderInfo.getProductId());

        map.put(AddOrderConstant.RequestParam.PRODUCT_NAME, orderInfo.getProductName());

        map.put(AddOrderConstant.RequestParam.STUDENT_ID, orderInfo.getStudentId());

        map.put(AddOrderConstant.RequestParam.STUDENT_NAME, orderInfo.getStudentName());

        map.put(AddOrderConstant.RequestParam.STUDENT_USER_NAME, orderInfo.getStudentUserName());

        map.put(AddOrderConstant.RequestParam.STUDENT_CENTER_NAME, orderInfo.getStudentCenterName());

        map.put(AddOrderConstant.RequestParam.STUDENT_ID_CARD, orderInfo.getStudentIdCard());

        map.put(AddOrderConstant.RequestParam.STUDENT_PHONE, orderInfo.getStudentPhone());

        // A null string value, such as a string missing from the Bundle, is joined as the text
        // null, because string concatenation in getSignByMD5String turns null into that text.
        map.put(AddOrderConstant.RequestParam.EXTERNAL_ID, orderInfo.getExternalId());

        map.put(AddOrderConstant.RequestParam.EXTERNAL_USER_ID, orderInfo.getExternalUserId());

        // Amounts are signed as two-decimal strings from getPriceWithDecimal; for example, 12.5
        // becomes TotalAmount=12.50.
        map.put(AddOrderConstant.RequestParam.TOTAL_AMOUNT, getPriceWithDecimal(orderInfo.getTotalAmount()));

        map.put(AddOrderConstant.RequestParam.RECEIPT_AMOUNT, getPriceWithDecimal(orderInfo.getReceiptAmount()));

        map.put(AddOrderConstant.RequestParam.DISCOUNT_AMOUNT, getPriceWithDecimal(orderInfo.getDiscountAmount()));

        map.put(AddOrderConstant.RequestParam.BUYER_PAY_AMOUNT, getPriceWithDecimal(orderInfo.getBuyerPayAmount()));

        map.put(AddOrderConstant.RequestParam.BUYER_DISCOUNT_AMOUNT, getPriceWithDecimal(orderInfo.getBuyerDiscountAmount()));

        map.put(AddOrderConstant.RequestParam.INVOICE_AMOUNT, getPriceWithDecimal(orderInfo.getInvoiceAmount()));

        map.put(AddOrderConstant.RequestParam.PAYEE_ACCOUNT, orderInfo.getPayeeAccount());

        map.put(AddOrderConstant.RequestParam.PAYEE_NAME, orderInfo.getPayeeName());

        // Integer fields are signed as their decimal text; for example, OrderType 3 becomes
        // OrderType=3.
        map.put(AddOrderConstant.RequestParam.ORDER_TYPE, "" + orderInfo.getOrderType());

        // Times are signed through getUsefulDate, in the same form the JSON carries, so a negative
        // time signs as NO_DATA_STRING.
        map.put(AddOrderConstant.RequestParam.ORDER_TIME, getUsefulDate(orderInfo.getOrderTime()));

        map.put(AddOrderConstant.RequestParam.CREATOR_ID, orderInfo.getCreatorId());

        map.put(AddOrderConstant.RequestParam.CREATOR_TYPE, "" + orderInfo.getCreatorType());

        map.put(AddOrderConstant.RequestParam.CLIENT_TYPE, "" + orderInfo.getClientType());

        // The boolean is signed as capitalised True or False, not as Java's true/false text.
        map.put(AddOrderConstant.RequestParam.INVOICE_STATUS, orderInfo.isInvoiceStatus() ?
                "True" : "False");

        map.put(AddOrderConstant.RequestParam.PUBLISHED_TIME, getUsefulDate(orderInfo.getPublishedTime()));

        map.put(AddOrderConstant.RequestParam.EXPIRED_TIME, getUsefulDate(orderInfo.getExpiredTime()));

        map.put(AddOrderConstant.RequestParam.COLLEGE_URL, orderInfo.getCollegeUrl());

        map.put(AddOrderConstant.RequestParam.FEE_ID, "" + orderInfo.getFeeId());

        return map;
    }

    // 获取用来产生sign的输出数据的key-value
    private Map<String, String> getOutputMap(ResultInfo resultInfo) {

        // Uses the same comparator as getInputMap, so OrderNum and ThirdPartyPayInfo are joined in
        // comparator order, with the same rules as the request.
        Map<String, String> map = new TreeMap<>(comparator);

        map.put(AddOrderConstant.RespParam.ORDER_NUM, resultInfo.getOrderNum());

        map.put(AddOrderConstant.RespParam.THIRD_PARTY_PAY_INFO, resultInfo.getThirdPartyPayInfo());

        return map;
    }

    // 根据input或output的map数据获取sign
    private String getSignByMD5String(Map<String, String> map) {

        // Worked example: a map holding only CheckResult=True builds CheckResult=True&, the
        // trailing & is cut to give CheckResult=True, DEFINED_KEY_VALUE is appended, and the whole
        // text is hashed.
        String result = "";

        for (String key : map.keySet()) {

            // Each pair is followed by &. Keys and values are joined without any escaping, so a
            // value that contains & or = changes how the signed text splits into pairs.
            result += (key + "=" + map.get(key) + "&");
        }

        // Removes the final & before appending the shared suffix, so the hashed text never ends
        // with a separator.
        result = result.substring(0, result.length() - 1) + DEFINED_KEY_VALUE;

        // Returns the digest text that parse compares against the server's Sign without regard to
        // case.
        return MD5Util.getMD5String(result);
    }

    // 获取double类型数据保留两位小数的String表示
    private String getPriceWithDecimal(double price) {
        // String.format rounds to two places using the default locale, including that locale's
        // decimal separator; for example, 99.999 gives 100.00 and 3 gives 3.00. The result is used
        // only in the signed text.
        return String.format("%.2f", price);
    }

    // 获取日期时间字符串（时间 < 0 时返回空字符串）
    private String getUsefulDate(long mTime) {

        // A negative time, such as NO_DATA_TIME (-1), means no data. Zero and above are passed to
        // DateUtil.getDateTimeFromMillis.
        if (mTime < 0) {
            return NO_DATA_STRING;
        } else {
            return DateUtil.getDateTimeFromMillis(mTime);
        }
    }
}
