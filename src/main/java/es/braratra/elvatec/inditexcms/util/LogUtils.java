package es.braratra.elvatec.inditexcms.util;

import android.util.Log;

/**
 * Logs errors the CMS swallows, so they are visible without stopping the screen.
 */
public final class LogUtils {

    private static final String TAG = "CMS";

    private LogUtils() {
    }

    public static void log(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
