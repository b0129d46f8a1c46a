package es.braratra.elvatec;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of Fresco's SoLoader (robolectric.properties): a JVM run has no native
 * libraries of the app to find (its nativeLibraryDir is null, which SoLoader.init cannot read), so
 * starting it does nothing. Fresco starts on top of it as on a device.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }
}
