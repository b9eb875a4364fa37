/*
 * Part of the stand-in for the school's server: the payment and activation endpoints (URL_UFS + /Pay/...).
 * Billing and licence stay in force: nothing here is signed (every Sign is empty, so the app's sign
 * checks refuse the answers), nothing is ever paid, and every activation code is refused.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentArea implements SchoolServer.Area {

    /** PayStatus of an order: 0 to pay, 1 paid, 2 to pay again, 3 unpaid. */
    private static final String[] PAY_STATUS_MSG = {"待支付", "已支付", "需再次支付", "未支付"};

    private Store store;
    private int lastOrderId;

    @Override
    public void register(SchoolServer server) {
        store = server.store;
        server.handle("/ufs/Pay/GetPayInfo", this::payInfo);
        server.handle("/ufs/Pay/AddOrder", this::addOrder);
        server.handle("/ufs/Pay/CheckOrderStatus", this::orderStatus);
        server.handle("/ufs/Pay/CheckIsStudentNeedPay", this::needPay);
        server.handle("/ufs/Pay/GetStudentOrders", this::studentOrders);
        server.handle("/ufs/Pay/ActivateStudent", this::activate);
    }

    /** The products of the asked FeeId at the student's college (payproducts.json), each with whether it is paid. */
    private synchronized JsonElement payInfo(Request r) {
        JsonObject student = student(r);
        if (student == null) {
            return SchoolServer.error("学员不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("payproducts")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("FeeId").getAsInt() != r.intParam("FeeId", -1)
                    || !product.get("CollegeId").getAsString().equals(student.get("CollegeUrl").getAsString())) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[] {"FeeId", "FeeName", "OriginPrice", "ActualPrice", "ProductId", "ProductName",
                    "PublishedTime", "ExpiredTime", "CollegeId", "ProductStatus", "PayTypeList"}) {
                item.add(key, product.get(key));
            }
            item.addProperty("Center", r.param("Center"));
            item.addProperty("EnrollSemester", r.param("EnrollSemester"));
            item.addProperty("StudentId", r.param("StudentId"));
            item.addProperty("IsPaid", isPaid(r.param("StudentId"), product.get("ProductId").getAsInt()));
            list.add(item);
        }
        JsonObject data = unsigned();
        data.add("DataList", list);
        return SchoolServer.answer(data);
    }

    /** Stores a new order to pay (PayStatus 0) and gives its number and the Alipay order text. */
    private synchronized JsonElement addOrder(Request r) {
        if (student(r) == null) {
            return SchoolServer.error("学员不存在");
        }
        JsonObject order = r.json().deepCopy();
        order.remove("Sign");
        order.addProperty("OrderTime", serverDate(r.param("OrderTime")));
        String now = SchoolServer.serverDate(System.currentTimeMillis());
        order.addProperty("Id", ++lastOrderId);
        order.addProperty("OrderNum", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", lastOrderId));
        order.addProperty("PayStatus", 0);
        order.addProperty("PayStatusExternalMsg", "");
        order.addProperty("ReviewStatus", 0);
        order.addProperty("DeliveryStatus", 0);
        order.addProperty("InvoiceStatus", 0);
        order.addProperty("CreatedTime", now);
        order.addProperty("UpdatedTime", now);
        store.array("orders").add(order);

        JsonObject data = unsigned();
        data.addProperty("OrderNum", order.get("OrderNum").getAsString());
        data.addProperty("ThirdPartyPayInfo", "out_trade_no=\"" + order.get("OrderNum").getAsString()
                + "\"&subject=\"" + r.param("ProductName") + "\"&total_fee=\"" + r.param("BuyerPayAmount") + "\"");
        return SchoolServer.answer(data);
    }

    /** The pay status of an order. */
    private synchronized JsonElement orderStatus(Request r) {
        JsonObject order = store.find("orders", "OrderNum", r.param("OrderNum"));
        if (order == null) {
            return SchoolServer.error("订单不存在");
        }
        int status = order.get("PayStatus").getAsInt();
        JsonObject data = unsigned();
        data.addProperty("OrderStatus", status);
        data.addProperty("OrderStatusMsg", PAY_STATUS_MSG[status]);
        return SchoolServer.answer(data);
    }

    /** True while the student has no paid order of the product. */
    private synchronized JsonElement needPay(Request r) {
        if (student(r) == null) {
            return SchoolServer.error("学员不存在");
        }
        JsonObject data = unsigned();
        data.addProperty("CheckResult", !isPaid(r.param("StudentId"), r.intParam("ProductId", -1)));
        return SchoolServer.answer(data);
    }

    /** The student's orders, oldest first. */
    private synchronized JsonElement studentOrders(Request r) {
        if (student(r) == null) {
            return SchoolServer.error("学员不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("orders")) {
            if (r.param("StudentId").equals(e.getAsJsonObject().get("StudentId").getAsString())) {
                list.add(e.deepCopy());
            }
        }
        JsonObject data = unsigned();
        data.add("DataList", list);
        return SchoolServer.answer(data);
    }

    /** Activation codes are never accepted. */
    private JsonElement activate(Request r) {
        String reason = student(r) == null ? "学员不存在"
                : r.param("ActivateCode") == null || r.param("ActivateCode").isEmpty() ? "请输入激活码" : "激活码无效";
        JsonObject data = unsigned();
        data.addProperty("ActiveResult", false);
        JsonObject all = SchoolServer.answer(data);
        all.addProperty("ErrorMessage", reason);
        return all;
    }

    /** The student that StudentId (the login id) names, of the request's college when it names one; or null. */
    private JsonObject student(Request r) {
        synchronized (store) {
            for (JsonElement e : store.array("students")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("LoginId").getAsString().equals(r.param("StudentId"))
                        && (r.param("CollegeUrl") == null || o.get("CollegeUrl").getAsString().equals(r.param("CollegeUrl")))) {
                    return o;
                }
            }
        }
        return null;
    }

    private boolean isPaid(String studentId, int productId) {
        for (JsonElement e : store.array("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (studentId.equals(order.get("StudentId").getAsString()) && order.get("ProductId").getAsInt() == productId
                    && order.get("PayStatus").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject unsigned() {
        JsonObject data = new JsonObject();
        data.addProperty("Sign", "");
        return data;
    }

    /** The app's date text (yyyy-MM-dd HH:mm:ss) in the server's form "/Date(ms)/"; "" when unreadable. */
    private static String serverDate(String text) {
        try {
            return SchoolServer.serverDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime());
        } catch (Exception e) {
            return "";
        }
    }
}
