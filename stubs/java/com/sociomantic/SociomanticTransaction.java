// Stand-in for the Sociomantic SDK's transaction (not served): a plain value holder.
package com.sociomantic;

import java.util.List;

public class SociomanticTransaction {

    private final String transactionId;
    private final List<SociomanticProduct> products;
    private String currency;
    private Float amount;

    public SociomanticTransaction(String transactionId, List<SociomanticProduct> products) {
        this.transactionId = transactionId;
        this.products = products;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }
}
