/*
 * Stands in for the Fit Analytics web widget SDK's widget options (the SDK is not served): the
 * shop country, language, cart, sizes and user the widget is created with.
 */
package es.braratra.elvatec.fitanalytics.vendor;

public class WidgetOptions {

    private String shopCountry;
    private String language;
    private boolean cartEnabled;
    private String[] sizes = new String[0];
    private String userId;

    public WidgetOptions setShopCountry(String shopCountry) {
        this.shopCountry = shopCountry;
        return this;
    }

    public WidgetOptions setLanguage(String language) {
        this.language = language;
        return this;
    }

    public WidgetOptions setCartEnabled(boolean cartEnabled) {
        this.cartEnabled = cartEnabled;
        return this;
    }

    public WidgetOptions setSizes(String[] sizes) {
        this.sizes = sizes != null ? sizes : new String[0];
        return this;
    }

    public WidgetOptions setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public String[] getSizes() {
        return sizes;
    }

    public String getUserId() {
        return userId;
    }
}
