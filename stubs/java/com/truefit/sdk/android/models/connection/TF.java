/*
 * Stands in for the True Fit SDK's TF entry point (the SDK is not served): keeps the settings the
 * app gives it and hands out the one TFAPI, whose recommendations are worked out on this machine.
 */
package com.truefit.sdk.android.models.connection;

import android.content.Context;

public final class TF {

    private static boolean initialized;
    private static String tla;
    private static String applicationName;
    private static String locale;
    private static TFAPI.TFAPIEnvironment environment;
    private static TFAPI api;

    private TF() {
    }

    public static synchronized void init(Context context, String clientTla) {
        tla = clientTla;
        initialized = true;
    }

    public static synchronized boolean initialized() {
        return initialized;
    }

    public static synchronized void setApplicationName(String name) {
        applicationName = name;
    }

    public static synchronized void setEnvironment(TFAPI.TFAPIEnvironment env) {
        environment = env;
    }

    public static synchronized void setLocale(String value) {
        locale = value;
    }

    public static synchronized String getLocale() {
        return locale;
    }

    public static synchronized TFAPI api() {
        if (!initialized) {
            throw new IllegalStateException("TF.init first");
        }
        if (api == null) {
            api = new TFAPI();
        }
        return api;
    }
}
