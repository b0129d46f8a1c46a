/*
 * Stands in for the True Fit SDK's recommendation of one style (the SDK is not served): the fit
 * finder link, its text and the recommended size.
 */
package com.truefit.sdk.android.models.connection;

public final class TFAPIResponse {

    private final String ctaurl;
    private final String ctaLinkText;
    private final String size;

    public TFAPIResponse(String ctaurl, String ctaLinkText, String size) {
        this.ctaurl = ctaurl;
        this.ctaLinkText = ctaLinkText;
        this.size = size;
    }

    public String getCtaurl() {
        return ctaurl;
    }

    public String getCtaLinkText() {
        return ctaLinkText;
    }

    public String getSize() {
        return size;
    }
}
