/*
 * Stand-in for Akamai Bot Manager's CYFMonitor, which no registry serves: a plain stand-in that
 * collects no device or behaviour data, so the sensor data it hands out is empty.
 */
package com.akamai.botman;

import android.app.Application;

public final class CYFMonitor {

    private CYFMonitor() {
    }

    public static void setLogLevel(int level) {
    }

    public static void initialize(Application application) {
    }

    public static String getSensorData() {
        return "";
    }
}
