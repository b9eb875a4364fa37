/*
 * Holds one row of the student's order list: an id, an order number, several status codes, an
 * external pay-status message and two timestamps, on top of whatever OrderBase supplies. Every
 * value is stored and returned as given, with no checks.
 */
package payments.model;

/**
 * 学员的一条订单（我的订单列表）
 */
public class StudentOrderItem extends OrderBase {

    private int orderId;
    /**
     * Kept as text beside the int orderId; the two are set separately and nothing here keeps them
     * in step.
     */
    private String orderNum;
    /**
     * The pay, review, delivery and invoice statuses are raw ints, and this class defines none of
     * their values.
     */
    private int payStatus;
    private String payStatusExternalMsg;
    private int reviewStatus;
    private int deliveryStatus;
    private int invoiceStatus;
    /**
     * Both times are longs whose unit and origin are not fixed here; left unset they read 0.
     */
    private long createdTime;
    private long updatedTime;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusExternalMsg() {
        return payStatusExternalMsg;
    }

    public void setPayStatusExternalMsg(String payStatusExternalMsg) {
        this.payStatusExternalMsg = payStatusExternalMsg;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
