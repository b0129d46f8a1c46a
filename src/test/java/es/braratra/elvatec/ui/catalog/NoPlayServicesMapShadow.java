package es.braratra.elvatec.ui.catalog;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device without Google Play services, as Robolectric's is, for the maps: their availability
 * check answers "missing" at once instead of reading the app's Play services version through a
 * package manager that an earlier test's application may have left behind (Play services keep it
 * in static fields), which then finds no version and throws.
 */
@Implements(GooglePlayServicesUtilLight.class)
public class NoPlayServicesMapShadow {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
