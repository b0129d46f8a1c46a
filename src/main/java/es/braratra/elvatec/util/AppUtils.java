package es.braratra.elvatec.util;

import android.util.Log;

import es.braratra.elvatec.data.bo.UseCaseErrorBO;

/**
 * Error and info logging for the app's own code.
 */
public final class AppUtils {

    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    public static void log(Throwable throwable) {
        log(TAG, throwable);
    }

    public static void log(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable != null ? throwable.getMessage() : null), throwable);
    }

    /** An error a use case reported: its code, key and description. */
    public static void log(UseCaseErrorBO error) {
        Log.e(TAG, error == null ? "null" : "code=" + error.getCode() + " key=" + error.getKey() + " " + error.getDescription());
    }

    public static void logI(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
