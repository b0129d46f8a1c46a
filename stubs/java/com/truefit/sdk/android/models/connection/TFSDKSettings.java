/*
 * Stands in for the True Fit SDK's shared settings (the SDK is not served): application name and
 * debug mode, kept in memory.
 */
package com.truefit.sdk.android.models.connection;

public final class TFSDKSettings {

    private static final TFSDKSettings SHARED = new TFSDKSettings();

    private String applicationName;
    private boolean debugMode;

    private TFSDKSettings() {
    }

    public static TFSDKSettings shared() {
        return SHARED;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
