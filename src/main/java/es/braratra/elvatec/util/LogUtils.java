/*
 * Sends debug text and throwables to the Android log; the throwable-only form logs at error level
 * under the fixed tag "LogUtils".
 */
package es.braratra.elvatec.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, Throwable throwable) {
        // A null throwable or message is logged as the text "null".
        Log.e(tag, String.valueOf(throwable != null ? throwable.getMessage() : null), throwable);
    }

    public static void log(Throwable throwable) {
        log(TAG, throwable);
    }
}
