/*
 * Stands in for the Klarna mobile SDK (not served): the payment view. Billing is not rebuilt:
 * initialize and load answer at once, and authorize answers "not approved" unless a test called
 * approveNextAuthorizations(token), in which case it answers approved with that token.
 */
package com.klarna.mobile.sdk.api.payments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KlarnaPaymentView extends FrameLayout {

    private static String approvedToken;

    private KlarnaPaymentViewCallback callback;
    private String category;

    public KlarnaPaymentView(Context context) {
        super(context);
    }

    public KlarnaPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** From now on authorize answers approved with this token (null: not approved again). */
    public static void approveNextAuthorizations(String authToken) {
        approvedToken = authToken;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void registerPaymentViewCallback(KlarnaPaymentViewCallback callback) {
        this.callback = callback;
    }

    public void initialize(String clientToken, String returnUrl) {
        if (callback == null) {
            return;
        }
        if (clientToken == null || clientToken.isEmpty()) {
            callback.onErrorOccurred(this, new KlarnaPaymentsSDKError("InvalidClientTokenError", "No client token"));
        } else {
            callback.onInitialized(this);
        }
    }

    public void load(String sessionData) {
        if (callback != null) {
            callback.onLoaded(this);
        }
    }

    public void authorize(boolean autoFinalize, String sessionData) {
        if (callback != null) {
            String token = approvedToken;
            callback.onAuthorized(this, token != null, token, token != null ? !autoFinalize : null);
        }
    }
}
