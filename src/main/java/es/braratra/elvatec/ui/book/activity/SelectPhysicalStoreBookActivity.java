package es.braratra.elvatec.ui.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.quaravo.ecommerce.uterque.R;
import com.underlegendz.underactivity.UnderActivity;

import es.braratra.elvatec.manager.LocationManager;
import es.braratra.elvatec.ui.base.QuaravoActivity;
import es.braratra.elvatec.ui.book.fragment.SelectPhysicalStoreBookFragment;

/**
 * Hosts the store stock fragment and owns the Google API client that feeds it location; the client
 * connects in onStart and disconnects in onStop.
 */
public class SelectPhysicalStoreBookActivity extends QuaravoActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    public static final String PRODUCT_DETAIL_EXTRA = "PRODUCT_DETAIL_EXTRA";
    private SelectPhysicalStoreBookFragment selectPhysicalStoreBookFragment;

    @BindView(R.id.toolbar_title)
    TextView title;

    protected Location currentLocation;
    private GoogleApiClient googleApiClient;

    /**
     *
     * Location Listener
     *
     */
    private final LocationListener locationListener = new LocationListener(){
        @Override
        public void onLocationChanged(Location location) {
            // currentLocation is refreshed with the delivered fix each time an
            // update arrives.
            currentLocation = location;
            // The fragment is created in onPostCreate, so an update arriving earlier is kept in
            // currentLocation but not forwarded.
            if(selectPhysicalStoreBookFragment != null) {
                selectPhysicalStoreBookFragment.onLocationReceived(currentLocation);
            }
        }
    };

    /**
     *
     * Configure UnderActivity Builder
     *
     * @param builder  UnderActicity builder
     * @return  configured UnderActicity builder
     */
    @Override
    protected UnderActivity.Builder configureActivityBuilder(UnderActivity.Builder builder) {
        return super.configureActivityBuilder(builder)
                .setToolbarBack(true);
    }

    /**
     *
     * Creates the activity and initializes the Google Api Client
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // We get the client
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     *
     * Starts the google playServices api client.
     *
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A successful connection calls onConnected, which starts the location request.
        if (!googleApiClient.isConnectionCallbacksRegistered(this)) {
            googleApiClient.registerConnectionCallbacks(this);
        }
        if (!googleApiClient.isConnectionFailedListenerRegistered(this)) {
            googleApiClient.registerConnectionFailedListener(this);
        }
        googleApiClient.connect();
    }

    /**
     *
     * Stops the  Google api client and remove listeners.
     *
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Listeners and the location request are removed before disconnecting, so no callback
        // reaches a stopped activity.
        googleApiClient.unregisterConnectionCallbacks(this);
        googleApiClient.unregisterConnectionFailedListener(this);
        if (googleApiClient.isConnected()) {
            LocationManager.removeLocationRequest(googleApiClient,locationListener);
        }
        googleApiClient.disconnect();
    }

    /**
     *
     * Called when the activity is ready.
     * Binds the views, sets the title and creates the fragment.
     *
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // title can only be used after this bind.
        ButterKnife.bind(this);
        title.setText(es.braratra.elvatec.R.string.stock_physical_store);
        // Both extras are put by startActivity; the "ANALYTICS_BUNDLE" key must match the one used
        // there.
        selectPhysicalStoreBookFragment = SelectPhysicalStoreBookFragment.newInstance(getIntent().getExtras().getString(PRODUCT_DETAIL_EXTRA),getIntent().getExtras().getBundle("ANALYTICS_BUNDLE"));
        setFragment(selectPhysicalStoreBookFragment);
    }

    /**
     *
     * Starts a activity and call overridePendingTransition to apply the animation
     *
     * @param activity    activity
     * @param productDetail   selected product id
     */
    public static void startActivity(Activity activity, String productDetail, Bundle analyticsBundle) {
        Intent intent = new Intent(activity, SelectPhysicalStoreBookActivity.class);
        intent.putExtra(PRODUCT_DETAIL_EXTRA, productDetail);
        intent.putExtra("ANALYTICS_BUNDLE", analyticsBundle);
        activity.startActivity(intent);
        // Pairs with the reverse slide applied in onBackPressed.
        activity.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_right_enter, es.braratra.elvatec.R.anim.slide_from_left_exit_slow);
    }

    /**
     *
     * Once the connection is done, the location requests are set.
     *
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Location is requested only once the client is connected.
        LocationManager.requestLocation(getActivity(),googleApiClient,locationListener);
    }

    /**
     *
     * Creates the location request once the location permission is granted
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 1 must match the code the location permission was requested with; only the
        // first result is checked.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // If the client is not connected yet, onConnected issues the request once it
                // connects.
                if(googleApiClient.isConnected()) {
                    LocationManager.createLocationRequest(googleApiClient,locationListener);
                }
            }
        }
    }

    /**
     * Google Api method override
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Google Api method override
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once after a suspension; onConnected then requests location again.
        googleApiClient.connect();
    }

    /**
     * Called when the activity finished for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 199 must match the code the location settings flow was started with; only this path
        // passes true to requestLocation.
        if (requestCode == LocationManager.SETTINGS_REQUEST_CODE && googleApiClient.isConnected()) {
            LocationManager.requestLocation(getActivity(), googleApiClient, locationListener, true);
        }
    }

    /**
     * Overrides onBackPressed call to finish activity with a slide animation
     */
    @Override
    public void onBackPressed() {
        // finish() is called instead of super so the reverse slide animation can be applied.
        finish();
        overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_left_enter_slow, es.braratra.elvatec.R.anim.slide_from_right_exit);
    }
}
