/*
 * Stands in for the True Fit SDK's API callbacks (the SDK is not served).
 */
package com.truefit.sdk.android.models.connection;

import java.util.HashMap;

public final class TFAPICallback {

    private TFAPICallback() {
    }

    public interface TFAPIRecommendationsHandler {
        /** The recommendation of each requested style, keyed by the style. */
        void onRecommendationsSuccess(HashMap<String, TFAPIResponse> recommendations);
    }
}
