/*
 * Stands in for Google Pay's play-services-wallet (not served). Billing is not rebuilt: the device
 * is not ready to pay (isReadyToPay fails) and no payment data comes back, unless a test called
 * Wallet.setReadyToPay(token): then it is ready and pays with that token.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Wallet.readyToken != null
                ? Tasks.forResult(Boolean.TRUE)
                : Tasks.forException(new IllegalStateException("Google Pay is not available"));
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String token = Wallet.readyToken;
        if (token == null) {
            return Tasks.forException(new IllegalStateException("Google Pay is not available"));
        }
        String json = "{\"paymentMethodData\":{\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":\""
                + token.replace("\"", "\\\"") + "\"}}}";
        return Tasks.forResult(new PaymentData(json));
    }
}
