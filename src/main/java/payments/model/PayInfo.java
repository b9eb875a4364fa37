/*
 * Holds one fee a student must pay, its product, its validity times and the pay types offered for
 * it, all as plain fields behind getter and setter pairs with no checks. Two prices are kept side
 * by side, and paid and productStatus are stored separately, so the class itself keeps no rule
 * linking them.
 */
package payments.model;

import java.util.List;

/**
 * 学员需支付的费用（产品）及可用的支付方式
 */
public class PayInfo {

    private int feeId;
    private String feeName;
    /**
     * originPrice and actualPrice are doubles stored as given; nothing here requires actualPrice
     * not to exceed originPrice or derives one from the other.
     */
    private double originPrice;
    private double actualPrice;
    private int productId;
    private String productName;
    /**
     * Longs with no unit fixed by this class; each is 0 until set.
     */
    private long publishedTime;
    private long expiredTime;
    /**
     * Student context of the fee; all strings, unlike the int productId.
     */
    private String center;
    private String collegeId;
    private String enrollSemester;
    private String studentId;
    /**
     * An int code with no named values here, kept apart from paid.
     */
    private int productStatus;
    private boolean paid;
    /**
     * null until setPayTypeList runs; the setter keeps the reference it is given, so later changes
     * to that list show here.
     */
    private List<PayType> payTypeList;

    public int getFeeId() {
        return feeId;
    }

    public void setFeeId(int feeId) {
        this.feeId = feeId;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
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

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getEnrollSemester() {
        return enrollSemester;
    }

    public void setEnrollSemester(String enrollSemester) {
        this.enrollSemester = enrollSemester;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public List<PayType> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<PayType> payTypeList) {
        this.payTypeList = payTypeList;
    }
}
