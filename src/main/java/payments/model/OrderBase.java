/*
 * Plain holder of shared order fields, read and written only through getter and setter pairs. No
 * setter checks or converts its input, and no value is derived from another, so a new instance
 * holds null strings and zero numbers until its fields are set.
 */
package payments.model;

/**
 * 订单的共同数据：添加订单的请求（OrderInfo）和我的订单列表的一条（StudentOrderItem）都有
 */
public class OrderBase {

    /**
     * Content and product of the order; productId is an int here, while the student and external
     * ids are strings.
     */
    private String orderContent;
    private int productId;
    private String productName;
    /**
     * Student details held as plain strings; none is checked for format or presence.
     */
    private String studentId;
    private String studentUserName;
    private String studentName;
    private String studentCenterName;
    private String studentIdCard;
    private String studentPhone;
    /**
     * externalId and externalUserId are kept as given; this class sets no relation between them
     * and the student fields.
     */
    private String externalId;
    private String externalUserId;
    /**
     * Six money amounts held as double with no unit, rounding or sign rule. Nothing checks that,
     * for example, receiptAmount plus discountAmount equals totalAmount.
     */
    private double totalAmount;
    private double receiptAmount;
    private double discountAmount;
    private double buyerPayAmount;
    private double buyerDiscountAmount;
    private double invoiceAmount;
    /**
     * Payee account and name, stored as text with no format check.
     */
    private String payeeAccount;
    private String payeeName;
    /**
     * Stored as a bare int code; this class gives no names to its values.
     */
    private int orderType;
    /**
     * A long with no unit fixed by this class; it stays 0 until set.
     */
    private long orderTime;
    /**
     * creatorId is text, while creatorType and clientType are int codes.
     */
    private String creatorId;
    private int creatorType;
    private int clientType;

    /**
     * Each getter returns the stored value as it is, and each setter overwrites it with no
     * validation.
     */
    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentUserName() {
        return studentUserName;
    }

    public void setStudentUserName(String studentUserName) {
        this.studentUserName = studentUserName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentCenterName() {
        return studentCenterName;
    }

    public void setStudentCenterName(String studentCenterName) {
        this.studentCenterName = studentCenterName;
    }

    public String getStudentIdCard() {
        return studentIdCard;
    }

    public void setStudentIdCard(String studentIdCard) {
        this.studentIdCard = studentIdCard;
    }

    public String getStudentPhone() {
        return studentPhone;
    }

    public void setStudentPhone(String studentPhone) {
        this.studentPhone = studentPhone;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    /**
     * Returns the stored double unchanged; any rounding for display is left to the caller.
     */
    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public void setBuyerPayAmount(double buyerPayAmount) {
        this.buyerPayAmount = buyerPayAmount;
    }

    public double getBuyerDiscountAmount() {
        return buyerDiscountAmount;
    }

    public void setBuyerDiscountAmount(double buyerDiscountAmount) {
        this.buyerDiscountAmount = buyerDiscountAmount;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getCreatorType() {
        return creatorType;
    }

    public void setCreatorType(int creatorType) {
        this.creatorType = creatorType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
