/*
 * Stands in for Google Pay's play-services-wallet (not served): the "can this device pay"
 * request, kept as the JSON it was made from.
 */
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return json != null ? new IsReadyToPayRequest(json) : null;
    }

    public String toJson() {
        return json;
    }
}
