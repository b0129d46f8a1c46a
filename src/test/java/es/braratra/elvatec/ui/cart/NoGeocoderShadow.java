package es.braratra.elvatec.ui.cart;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device whose geocoder finds no place, at once: Robolectric's Geocoder leaves the name lookup
 * that the app calls to the framework, which waits a minute for a location service that never
 * answers.
 */
@Implements(Geocoder.class)
public class NoGeocoderShadow {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return new ArrayList<>();
    }
}
