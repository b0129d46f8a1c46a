/*
 * On creation the activity adds MassimoListStoreFragment and asks SelectPhysicalStoreViewModel for
 * stores. With a location permission it asks at once, from the last known location; without one,
 * it asks after the permission dialog answers. onLocation is the one place where either a location
 * or null reaches the view model.
 */
package es.braratra.elvatec.ui.store.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.order.viewmodel.SelectPhysicalStoreViewModel
import es.braratra.elvatec.ui.store.fragment.MassimoListStoreFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * The store finder: the stores near the device's last known location (or, without one, the
 * store's country's), and those a search in the toolbar finds. A store opens on the map.
 */
class StoreListActivity : QuaravoActivity() {

    /**
     * Set in onCreate; onPostCreate and the permission result both rely on it already being set.
     */
    private lateinit var viewModel: SelectPhysicalStoreViewModel

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder)
            .setToolbar(R.layout.toolbar_search_store)
            .setToolbarBack(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SelectPhysicalStoreViewModel::class.java)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // The fragment is added only on a first creation, but the location step below runs on
            // every creation, rotation included.
            setFragment(MassimoListStoreFragment.newInstance(true, true, false))
        }
        if (hasLocationPermission()) {
            onLocation(lastKnownLocation())
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // A denied permission gives null, so the country's stores still load.
            onLocation(if (hasLocationPermission()) lastKnownLocation() else null)
        }
    }

    /**
     * The stores near the location, or the country's without one.
     */
    private fun onLocation(location: Location?) {
        if (location != null) {
            // With a location the view model gets it as the first fix; without one,
            // requestFromLocation(null, false) is asked instead.
            viewModel.notifyFirstLocationReceived(location)
        } else {
            viewModel.requestFromLocation(null, false)
        }
    }

    /**
     * Either the fine or the coarse permission is enough.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * The most recent of the providers' last known locations.
     */
    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        // Without a location service there is no location, and the country's stores are used.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // Only enabled providers are asked, and a provider that throws or has no fix is skipped.
        // The newest fix by time wins: fixes at times 100 and 250 give the one at 250, and no
        // fixes give null.
        return locationManager.getProviders(true)
            .mapNotNull { provider -> runCatching { locationManager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this dialog's answer apart.
         */
        private const val REQUEST_LOCATION_PERMISSION = 301

        @JvmStatic
        fun startActivity(activity: Activity) {
            // The screen starts only when ViewUtils.canUse accepts the activity.
            if (ViewUtils.canUse(activity)) {
                activity.startActivity(Intent(activity, StoreListActivity::class.java))
            }
        }
    }
}
