/*
 * Stands in for Google Places' PlaceAutocomplete (play-services-places is not served): the
 * full-screen address search of Google Play services. Google Play services are not reachable
 * here, so building its screen's intent reports them as not available (the app then offers its
 * own address search), and no result carries a place.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;

public final class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = 2;

    private PlaceAutocomplete() {
    }

    /** The place of a result: none, as the search never ran. */
    public static Place getPlace(Activity activity, Intent intent) {
        return null;
    }

    /** The status of a result: Google Play services are not available. */
    public static Status getStatus(Activity activity, Intent intent) {
        return new Status(ConnectionResult.SERVICE_MISSING, "Google Play services are not available");
    }

    public static class IntentBuilder {
        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
