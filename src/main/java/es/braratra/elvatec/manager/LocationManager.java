/*
 * requestLocation moves through stages: the permission, then the device settings, then
 * createLocationRequest registers the listener for fused updates, which removeLocationRequest
 * undoes. Nothing is kept here; the caller owns the client and the listener. Each dialog shown
 * ends the flow, so the screen's result handler must call requestLocation again, with
 * settingsChecked true after the settings answer.
 */
package es.braratra.elvatec.manager;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import es.braratra.elvatec.util.AppUtils;

/**
 * The user's location for the store and drop-point finders, through a connected Google API
 * client. The permission is asked with request code {@link #PERMISSION_REQUEST_CODE} and the
 * location settings, when they must be turned on, with {@link #SETTINGS_REQUEST_CODE}; the
 * screen calls back here when the user answers.
 */
public final class LocationManager {

    /**
     * The screen tells its permission and settings answers apart by these codes.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final int SETTINGS_REQUEST_CODE = 199;

    /**
     * Updates are asked for every 10 s at high accuracy, and accepted as often as every 5 s when
     * fixes come sooner.
     */
    private static final long INTERVAL_MILLIS = 10000L;
    private static final long FASTEST_INTERVAL_MILLIS = 5000L;

    private LocationManager() {
    }

    public static void requestLocation(Activity activity, GoogleApiClient googleApiClient, LocationListener listener) {
        requestLocation(activity, googleApiClient, listener, false);
    }

    /**
     * Asks for the permission when missing; otherwise checks that location is on (unless
     * [settingsChecked], after the user already answered the settings dialog) and starts the
     * updates.
     */
    public static void requestLocation(final Activity activity, final GoogleApiClient googleApiClient,
                                       final LocationListener listener, boolean settingsChecked) {
        // Without an activity or a client nothing can be asked or started, so the call is dropped
        // silently.
        if (activity == null || googleApiClient == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            return;
        }
        if (settingsChecked) {
            createLocationRequest(googleApiClient, listener);
            return;
        }
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(buildLocationRequest()).build();
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, settingsRequest)
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        Status status = result.getStatus();
                        // Only RESOLUTION_REQUIRED shows the system dialog; success and every
                        // other status go straight to starting the updates.
                        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                // Updates start only after the result arrives under
                                // SETTINGS_REQUEST_CODE and the screen calls back with
                                // settingsChecked true.
                                status.startResolutionForResult(activity, SETTINGS_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                // A failed dialog launch is only logged, and no updates start.
                                AppUtils.log(e);
                            }
                        } else {
                            createLocationRequest(googleApiClient, listener);
                        }
                    }
                });
    }

    /**
     * Starts the location updates to [listener]; without the permission nothing starts.
     */
    public static void createLocationRequest(GoogleApiClient googleApiClient, LocationListener listener) {
        // The fused API needs a connected client, so until then the call does nothing.
        if (googleApiClient == null || listener == null || !googleApiClient.isConnected()) {
            return;
        }
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, buildLocationRequest(), listener);
        } catch (SecurityException e) {
            // Thrown when the permission is missing at this point; it is logged and no updates
            // start.
            AppUtils.log(e);
        }
    }

    public static void removeLocationRequest(GoogleApiClient googleApiClient, LocationListener listener) {
        // Removal must pass the same listener instance given to createLocationRequest.
        if (googleApiClient != null && listener != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, listener);
        }
    }

    private static LocationRequest buildLocationRequest() {
        // Shared by the settings check and the updates, so both use the same priority and
        // intervals.
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL_MILLIS)
                .setFastestInterval(FASTEST_INTERVAL_MILLIS);
    }
}
