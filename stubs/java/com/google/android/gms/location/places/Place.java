/*
 * Stands in for Google Places' Place (play-services-places is not served): a place picked in the
 * autocomplete, with its name and position.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
