/*
 * Builds push-notification service URLs by joining strings: the constructor starts from the
 * configured service base plus "/2", and each add method appends one path part in the order it is
 * called. For example, new PushUrlBuilder().addApp().addDevice("abc").build() gives base +
 * "/2/app/com.example.brandshop/device/abc".
 */
package es.braratra.elvatec.data.ws.push;

import es.braratra.elvatec.data.repository.config.AppConfiguration;

public class PushUrlBuilder {

    private static final String API_VERSION = "2";
    private static final String APP_PACKAGE = "com.example.brandshop";
    /**
     * Every add call changes this field, and build returns the current string without resetting
     * it.
     */
    private String url;

    public PushUrlBuilder() {
        this.url = AppConfiguration.getPushNotificationsServiceUrlValue();
        this.url += "/";
        this.url += API_VERSION;
    }

    public PushUrlBuilder addApp() {
        this.url += "/app/";
        this.url += APP_PACKAGE;
        return this;
    }

    public PushUrlBuilder addDevice() {
        this.url += "/device";
        return this;
    }

    public PushUrlBuilder addDevice(String deviceId) {
        this.url += "/device/";
        // The id is appended as given, without URL encoding.
        this.url += deviceId;
        return this;
    }

    public PushUrlBuilder addNotification() {
        this.url += "/notification";
        return this;
    }

    public PushUrlBuilder addNotification(String id) {
        this.url += "/notification/"+id;
        return this;
    }

    public String build() {
        return this.url;
    }

}
