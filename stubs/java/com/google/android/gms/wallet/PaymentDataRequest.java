/*
 * Stands in for Google Pay's play-services-wallet (not served): the payment request, kept as the
 * JSON it was made from.
 */
package com.google.android.gms.wallet;

public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return json != null ? new PaymentDataRequest(json) : null;
    }

    public String toJson() {
        return json;
    }
}
