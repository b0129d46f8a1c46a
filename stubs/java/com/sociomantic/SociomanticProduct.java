// Stand-in for the Sociomantic SDK's product (not served): a plain value holder.
package com.sociomantic;

public class SociomanticProduct {

    private final String identifier;
    private Float amount;
    private String currency;
    private int quantity;

    public SociomanticProduct(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
