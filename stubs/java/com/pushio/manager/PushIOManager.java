/*
 * Stand-in for the PushIO (Responsys) push SDK's PushIOManager, which no registry serves: a plain
 * stand-in, one manager per process, that registers nothing with any push service.
 */
package com.pushio.manager;

import android.content.Context;

public final class PushIOManager {

    private static PushIOManager instance;

    private PushIOManager() {
    }

    public static synchronized PushIOManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushIOManager();
        }
        return instance;
    }
}
