/*
 * Stands in for the Klarna mobile SDK (not served): what a KlarnaPaymentView tells its screen.
 */
package com.klarna.mobile.sdk.api.payments;

public interface KlarnaPaymentViewCallback {

    void onInitialized(KlarnaPaymentView view);

    void onLoaded(KlarnaPaymentView view);

    void onLoadPaymentReview(KlarnaPaymentView view, boolean showForm);

    void onAuthorized(KlarnaPaymentView view, boolean approved, String authToken, Boolean finalizedRequired);

    void onReauthorized(KlarnaPaymentView view, boolean approved, String authToken);

    void onErrorOccurred(KlarnaPaymentView view, KlarnaPaymentsSDKError error);

    void onFinalized(KlarnaPaymentView view, boolean approved, String authToken);
}
