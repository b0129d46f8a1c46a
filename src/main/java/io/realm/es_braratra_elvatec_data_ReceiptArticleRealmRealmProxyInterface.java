/*
 * Declares the realmGet$ and realmSet$ accessor pairs for each stored field of a receipt line.
 * Every value is boxed, so each one may be null.
 */
package io.realm;

public interface es_braratra_elvatec_data_ReceiptArticleRealmRealmProxyInterface {
    public Long realmGet$quantity();
    public void realmSet$quantity(Long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * Unlike the integer prices on cart items, the amount is a Double, so it may carry fractions.
     */
    public Double realmGet$amount();
    public void realmSet$amount(Double value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$reference();
    public void realmSet$reference(String value);
    public Boolean realmGet$isRefund();
    public void realmSet$isRefund(Boolean value);
    public Boolean realmGet$isRefunded();
    public void realmSet$isRefunded(Boolean value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$size();
    public void realmSet$size(String value);
}
