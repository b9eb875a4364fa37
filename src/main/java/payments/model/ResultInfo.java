/*
 * Carries the outcome of a payment call as independent mutable fields filled through setters.
 * Nothing here validates them or ties one to another, so whichever code fills an instance decides
 * which fields mean anything. Fields never set keep Java defaults: null strings, false flags and
 * an order status of zero.
 */
package payments.model;

/**
 * 支付接口（下单、订单状态、是否需支付、激活）的返回结果
 */
public class ResultInfo {

    private String sign;
    private String orderNum;
    private String thirdPartyPayInfo;
    /**
     * Both this flag and activeResult read false until set, so a default instance looks the same
     * as a failed check and a failed activation.
     */
    private boolean checkResult;
    private int orderStatus;
    private String orderStatusMsg;
    private String errorMessage;
    private boolean activeResult;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getThirdPartyPayInfo() {
        return thirdPartyPayInfo;
    }

    public void setThirdPartyPayInfo(String thirdPartyPayInfo) {
        this.thirdPartyPayInfo = thirdPartyPayInfo;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusMsg() {
        return orderStatusMsg;
    }

    public void setOrderStatusMsg(String orderStatusMsg) {
        this.orderStatusMsg = orderStatusMsg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isActiveResult() {
        return activeResult;
    }

    public void setActiveResult(boolean activeResult) {
        this.activeResult = activeResult;
    }
}
