package es.braratra.elvatec.inditexcms.util;

import android.text.TextUtils;

/**
 * Image URL helpers of the CMS.
 */
public final class BitmapUtils {

    private static final String TIMESTAMP_PARAMETER = "?ts=";

    private BitmapUtils() {
    }

    /**
     * The query suffix that makes a new image timestamp a new URL, so caches load it again:
     * "1585" gives "?ts=1585". A null or empty timestamp gives "".
     */
    public static String buildTimestamp(String timestamp) {
        return TextUtils.isEmpty(timestamp) ? "" : TIMESTAMP_PARAMETER + timestamp;
    }
}
