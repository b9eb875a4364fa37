/*
 * Extends OrderBase with the fields only the add-order request carries: an invoice flag, publish
 * and expiry times, a college address, a fee id and sign.
 */
package payments.model;

/**
 * 添加订单接口的请求数据
 */
public class OrderInfo extends OrderBase {

    /**
     * false until set, since the class has no constructor.
     */
    private boolean invoiceStatus;
    private long publishedTime;
    private long expiredTime;
    private String collegeUrl;
    /**
     * feeId, publishedTime and expiredTime share names and types with PayInfo's fields, but this
     * class copies nothing from it.
     */
    private int feeId;
    /**
     * Held as given; nothing in this class computes or checks it.
     */
    private String sign;

    public boolean isInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(boolean invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public long getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(long publishedTime) {
        this.publishedTime = publishedTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getCollegeUrl() {
        return collegeUrl;
    }

    public void setCollegeUrl(String collegeUrl) {
        this.collegeUrl = collegeUrl;
    }

    public int getFeeId() {
        return feeId;
    }

    public void setFeeId(int feeId) {
        this.feeId = feeId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
