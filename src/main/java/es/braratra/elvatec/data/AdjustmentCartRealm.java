/*
 * Keeps one discount or charge line of a stored order as a Realm object, with a plain getter and
 * setter per field; cartNumber holds the cart it belongs to and isShipping flags a shipping
 * adjustment.
 */
package es.braratra.elvatec.data;

import io.realm.RealmObject;

/**
 * A discount or charge of a stored order.
 */
public class AdjustmentCartRealm extends RealmObject {

    private String id;
    private String code;
    private String type;
    private String description;
    /**
     * The amount stays the text it was stored as; nothing here parses it or fixes a currency or
     * unit.
     */
    private String amount;
    private String cartNumber;
    /**
     * A primitive, so a new object reads false until set, while every String field starts as null.
     */
    private boolean isShipping;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(String cartNumber) {
        this.cartNumber = cartNumber;
    }

    public boolean isShipping() {
        return isShipping;
    }

    /**
     * The setter is named setShipping to pair with the isShipping() getter of the boolean field.
     */
    public void setShipping(boolean isShipping) {
        this.isShipping = isShipping;
    }
}
