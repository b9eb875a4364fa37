/*
 * Holds one payment method as a numeric id and a display name, set and read through plain
 * accessors with no checks.
 */
package payments.model;

/**
 * 支付方式：0 支付宝，2 激活码，3 微信
 */
public class PayType {

    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
