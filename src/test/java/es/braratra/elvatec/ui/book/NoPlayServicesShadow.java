package es.braratra.elvatec.ui.book;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device without Google Play services, as Robolectric's is: the location client's availability
 * check answers "missing" at once instead of reading Play services' version through a package
 * manager that an earlier test's application may have left behind (Play services keep it in static
 * fields), which fails the check on its own thread.
 */
@Implements(GoogleApiAvailability.class)
public class NoPlayServicesShadow {

    @Implementation
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
