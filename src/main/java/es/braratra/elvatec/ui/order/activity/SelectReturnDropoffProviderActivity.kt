/*
 * Lets the user pick where to drop off a return, choosing between two fragments by an app
 * configuration flag, and feeds device location to the drop point fragment. A Play services client
 * connects in onStart and disconnects in onStop. Once connected, it asks for fine location
 * permission if needed, and location updates are requested either right away or after the
 * permission is granted. Each update passes through a listener that holds the activity weakly,
 * then to onLocationRequested, which forwards it only when the drop point fragment was chosen.
 */
package es.braratra.elvatec.ui.order.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.quaravo.ecommerce.uterque.R
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.data.repository.config.AppConfiguration
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.manager.LocationManager
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.fragment.SelectDroppointFragment
import es.braratra.elvatec.ui.order.fragment.SelectReturnDropOffPointFragment
import es.braratra.elvatec.util.ViewUtils
import java.lang.ref.WeakReference

class SelectReturnDropoffProviderActivity : QuaravoActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.toolbar_title)
    lateinit var title: TextView

    /**
     * Created lazily on first use in onStart with the application context; this activity receives
     * both its connection and its failure callbacks.
     */
    private val googleApiClient: GoogleApiClient by lazy {
        GoogleApiClient.Builder(applicationContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()
    }

    /**
     * A single listener instance is kept so the object passed when requesting updates is the same
     * one removed in onStop.
     */
    private val locationListener: Companion.MyLocationListener by lazy {
        Companion.MyLocationListener(this)
    }
    /**
     * Set only when the configuration flag selects the drop point fragment; otherwise it stays
     * null and location updates go nowhere.
     */
    private var selectDroppointFragment: SelectDroppointFragment? = null

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder {
        return super.configureActivityBuilder(builder).setToolbarBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ButterKnife.bind(this)
        DIManager.getAppComponent().inject(this)
        activity.intent
        // True selects the drop point fragment, created with true, which also receives location;
        // false selects the drop off point fragment, which gets no location from this activity.
        if (AppConfiguration.getDropPointSendTypeValue()) {
            selectDroppointFragment = SelectDroppointFragment.newInstance(true)
            selectDroppointFragment?.let {
                setFragment(it)
            }
        } else {
            setFragment(SelectReturnDropOffPointFragment.newInstance())
        }
    }

    override fun onStart() {
        super.onStart()
        googleApiClient.connect()
    }

    override fun onStop() {
        super.onStop()
        // Updates are removed when connected; the client is disconnected in any case, so one
        // still connecting does not start updates on the stopped activity.
        if (googleApiClient.isConnected) {
            LocationManager.removeLocationRequest(googleApiClient, locationListener)
        }
        googleApiClient.disconnect()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1 is the request code used for the location permission in onConnected
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LocationManager.createLocationRequest(googleApiClient, locationListener)
        }
    }

    private fun onLocationRequested(location: Location) {
        selectDroppointFragment?.onLocationReceived(location)
    }

    override fun onConnected(bundle: Bundle?) {
        // Without fine location granted, permission is requested with code 1 and updates wait for
        // onRequestPermissionsResult; a denial leaves the screen without location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        } else {
            LocationManager.createLocationRequest(googleApiClient, locationListener)
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        // A suspended connection is simply reconnected; onConnected then runs again and requests
        // updates anew.
        googleApiClient.connect()
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        // Any connection failure leaves the screen through the back handling.
        this.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity) {
            if (ViewUtils.canUse(activity)) {
                val intent = Intent(activity, SelectReturnDropoffProviderActivity::class.java)
                activity.startActivity(intent)
                // Animations come from es.braratra.elvatec.R, not the R imported for the toolbar
                // view.
                activity.overridePendingTransition(es.braratra.elvatec.R.anim.slide_from_right_enter, es.braratra.elvatec.R.anim.slide_from_left_exit)
            }
        }

        /**
         * Private and nested in the companion, so it holds no implicit reference to the activity,
         * only the weak one below.
         */
        private class MyLocationListener(activity: SelectReturnDropoffProviderActivity) : LocationListener {
            //WeakRef take care of possible leaks
            private val activityWeakRef: WeakReference<SelectReturnDropoffProviderActivity> = WeakReference(activity)

            /**
             * The update's own location goes to the activity. Updates that arrive after the
             * activity is collected are dropped.
             */
            override fun onLocationChanged(location: Location) {
                activityWeakRef.get()?.onLocationRequested(location)
            }
        }
    }
}
