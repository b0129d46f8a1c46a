// Stand-in for the Sociomantic retargeting SDK (not served): a plain client that keeps what it is
// told to report instead of sending it.
package com.sociomantic;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Each report call adds one string to the in-memory reports list, such as "product:" with the
 * product's identifier or "basket:" with the number of products.
 */
public class Sociomantic {

    public enum Region { EU }

    private final String token;
    private final Region region;
    private SociomanticCustomer customer;
    private final List<String> reports = new ArrayList<>();

    public Sociomantic(Context context, String token, Region region) {
        this.token = token;
        this.region = region;
    }

    public void setCustomer(SociomanticCustomer customer) {
        this.customer = customer;
    }

    public void reportView() {
        reports.add("view");
    }

    public void reportProductView(SociomanticProduct product) {
        reports.add("product:" + product.getIdentifier());
    }

    public void reportCategories(List<String> categories) {
        reports.add("categories:" + categories);
    }

    public void reportAddToBasket(List<SociomanticProduct> products) {
        reports.add("basket:" + products.size());
    }

    public void reportTransaction(SociomanticTransaction transaction) {
        reports.add("transaction:" + transaction.getTransactionId());
    }

    public String getToken() {
        return token;
    }
}
