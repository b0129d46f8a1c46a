package es.braratra.elvatec.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public final class LooperUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private LooperUtils() {
    }

    /**
     * Runs [runnable] now when already on the main thread; otherwise posts it there.
     */
    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Posts [runnable] to the main thread, after the messages already queued.
     */
    public static void runOnUi(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void runOnUiDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
