/*
 * Stands in for the Klarna mobile SDK (not served): an error of the payment view.
 */
package com.klarna.mobile.sdk.api.payments;

public class KlarnaPaymentsSDKError {

    private final String name;
    private final String message;

    public KlarnaPaymentsSDKError(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
