/*
 * Robolectric shadows that give the app a Google Play services location client that connects and a
 * fused location API that reports DEVICE_LOCATION. ShadowBuilder records the connection callbacks
 * added to a GoogleApiClient.Builder, and its build hands that same list to a DeviceClient. The
 * client's connect and the location API's update requests post their callbacks to the main looper,
 * so they only run once the test idles that looper. Each location handed out is a new copy of
 * DEVICE_LOCATION, so a caller that changes one leaves the others as they were.
 */
package es.braratra.elvatec.ui.myreturns;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a device with Google Play services, which the host has not: a location client
 * built by GoogleApiClient.Builder connects at once (its callbacks hear it on the main looper), and
 * the fused location API reports the device's position, {@link #DEVICE_LOCATION}.
 */
public final class PlayServicesLocationShadow {

    /** Where the device is: Madrid, Puerta del Sol. */
    public static final Location DEVICE_LOCATION = new Location("fused");

    static {
        // The coordinates are set once, when the class loads, before any shadow hands out a copy.
        DEVICE_LOCATION.setLatitude(40.4168);
        DEVICE_LOCATION.setLongitude(-3.7038);
    }

    /**
     * The class is never instantiated; it only holds the shadows and the shared location.
     */
    private PlayServicesLocationShadow() {
    }

    @Implements(GoogleApiClient.Builder.class)
    public static class ShadowBuilder {

        /**
         * The real builder is returned from addConnectionCallbacks, so the caller's chained
         * builder calls go on working on it.
         */
        @RealObject
        private GoogleApiClient.Builder builder;

        /**
         * Each builder's shadow has its own list, so the callbacks of one client do not reach
         * another.
         */
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        public GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            callbacks.add(connectionCallbacks);
            return builder;
        }

        @Implementation
        public GoogleApiClient build() {
            // The list is handed over, not copied, so callbacks registered later on the client
            // join the ones added on the builder.
            return new DeviceClient(callbacks);
        }
    }

    /** The fused location API (Play services' own class behind LocationServices.FusedLocationApi). */
    @Implements(className = "com.google.android.gms.internal.location.zzq")
    public static class ShadowFusedLocationApi {

        @Implementation
        public Location getLastLocation(GoogleApiClient client) {
            // A copy is returned whether or not the client is connected.
            return new Location(DEVICE_LOCATION);
        }

        @Implementation
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // A single update is posted, whatever the request asks for, and it arrives only when
            // the main looper runs after this call returns.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(new Location(DEVICE_LOCATION)));
            return null;
        }

        @Implementation
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            // No repeating updates are started, so there is nothing to stop.
            return null;
        }
    }

    private static final class DeviceClient extends GoogleApiClient {

        private final List<ConnectionCallbacks> callbacks;
        /**
         * Stays false until the posted connect task has run or blockingConnect has been called.
         */
        private boolean connected;

        DeviceClient(List<ConnectionCallbacks> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            // isConnected stays false until the looper runs this task, which then calls every
            // callback with a null bundle.
            new Handler(Looper.getMainLooper()).post(() -> {
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            // Every API counts as connected once the client is.
            return connected;
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect() {
            // The connection is made at once, and the connection callbacks are not called.
            connected = true;
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            // The timeout is ignored, because the connection never has to wait.
            return blockingConnect();
        }

        @Override
        public void reconnect() {
            // Between the two calls, isConnected answers false until the posted connect task runs.
            disconnect();
            connect();
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            reconnect();
            return null;
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
        }

        @Override
        public boolean isConnecting() {
            // The answer is false even while a posted connect task is still waiting.
            return false;
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            // A callback registered twice is kept twice and is called twice on connect.
            callbacks.add(listener);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
            return callbacks.contains(listener);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
            // List.remove takes out only the first entry of a callback registered twice.
            callbacks.remove(listener);
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return false;
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }
}
