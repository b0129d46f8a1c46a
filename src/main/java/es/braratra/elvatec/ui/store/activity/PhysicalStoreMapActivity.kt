/*
 * The store comes as a parcelable extra set by getIntent. onCreate fills the panel from it and
 * then centres the map on the store's location, or on the searched one when there is no store. The
 * favourite button only toggles its own selected state, and onBackPressed reads that state and
 * returns it with the store id as the result. The MapView's lifecycle is forwarded by hand from
 * onCreate, onResume, onPause and onDestroy.
 */
package es.braratra.elvatec.ui.store.activity

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.underlegendz.underactivity.UnderActivity
import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.ui.base.QuaravoActivity
import es.braratra.elvatec.ui.store.fragment.MassimoListStoreFragment
import es.braratra.elvatec.util.ViewUtils

/**
 * A store on the map (or, without one, the searched location), with its name, address and phone,
 * and whether it is a favourite, which the user may change; opened to choose a store, it offers
 * to choose this one. Back (or choosing) reports the store and its favourite state to the list,
 * which stars or unstars it as its row's star does.
 */
class PhysicalStoreMapActivity : QuaravoActivity() {

    /**
     * Null when the intent carries no store: the panel is hidden and back sets no result.
     */
    private var store: PhysicalStoreBO? = null
    private var mapView: MapView? = null

    override fun configureActivityBuilder(builder: UnderActivity.Builder): UnderActivity.Builder =
        super.configureActivityBuilder(builder)
            .setContentLayout(R.layout.activity_physical_store_map)
            .setToolbarBack(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = intent.getParcelableExtra(KEY_STORE)
        title = store?.name ?: getString(R.string.store_map)
        mapView = findViewById(R.id.physical_store_map__view__map)
        // The MapView gets onCreate with the saved state before getMapAsync is called in
        // showOnMap.
        mapView?.onCreate(savedInstanceState)
        showStore()
        showOnMap()
    }

    private fun showStore() {
        val store = store
        val panel = findViewById<View>(R.id.physical_store_map__container__store)
        // The panel shows only when there is a store.
        ViewUtils.setVisible(store != null, panel)
        if (store == null) return
        findViewById<TextView>(R.id.physical_store_map__label__name).text = store.name
        findViewById<TextView>(R.id.physical_store_map__label__address).text =
            listOfNotNull(store.addressLines?.joinToString(", "), store.city).joinToString(", ")
        // Only the first phone shows, and the label is empty when there is none.
        findViewById<TextView>(R.id.physical_store_map__label__phone).text = store.phones?.firstOrNull()
        val favourite = findViewById<View>(R.id.physical_store_map__btn__favourite)
        favourite.isSelected = store.isFavourite
        // The list that opened the map makes the change through its view model, on the result.
        favourite.setOnClickListener { favourite.isSelected = !favourite.isSelected }
        // When the map was opened to choose a store, the store can be chosen here.
        val select = findViewById<View>(R.id.physical_store_map__btn__select)
        // Choosing shows only when the map was opened for a selection and the OK button is not
        // asked to be hidden.
        ViewUtils.setVisible(intent.getBooleanExtra(KEY_IS_SELECTION, false) && !intent.getBooleanExtra(KEY_HIDE_OK_BUTTON, false), select)
        // Choosing goes through onBackPressed, so it returns the same result as back.
        select.setOnClickListener { onBackPressed() }
    }

    private fun showOnMap() {
        // The store's location comes first and the searched one second; with neither, the map is
        // not moved and has no marker.
        val location: Location? = store?.location ?: intent.getParcelableExtra(KEY_SEARCHED_LOCATION)
        mapView?.getMapAsync { map ->
            location?.let {
                val position = LatLng(it.latitude, it.longitude)
                // Only a store gets a marker; a searched location just centres the camera.
                store?.let { s -> map.addMarker(MarkerOptions().position(position).title(s.name)) }
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM))
            }
        }
    }

    override fun onBackPressed() {
        // A result is set only when the store has an id; otherwise back just closes without one.
        store?.id?.let { id ->
            setResult(Activity.RESULT_OK, Intent()
                .putExtra(MassimoListStoreFragment.ID_PHYSICAL_STORE, id)
                .putExtra(MassimoListStoreFragment.IS_FAVORITE,
                    findViewById<View>(R.id.physical_store_map__btn__favourite).isSelected))
        }
        // setResult runs before super, so the result is in place when the activity finishes.
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Pause and destroy reach the MapView before super, in the reverse order of create and
        // resume.
        mapView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_STORE = "KEY_STORE"
        private const val KEY_SEARCHED_LOCATION = "KEY_SEARCHED_LOCATION"
        private const val KEY_IS_SELECTION = "KEY_IS_SELECTION"
        private const val KEY_HIDE_OK_BUTTON = "KEY_HIDE_OK_BUTTON"
        private const val KEY_FROM_SUMMARY = "KEY_FROM_SUMMARY"
        /**
         * Camera zoom used when centring on the location.
         */
        private const val ZOOM = 15f

        @JvmStatic
        fun getIntent(activity: Activity, store: PhysicalStoreBO?, isSelection: Boolean, searchedLocation: Location?,
                      hideOkButton: Boolean, isFromSummary: Boolean): Intent =
            Intent(activity, PhysicalStoreMapActivity::class.java)
                .putExtra(KEY_STORE, store)
                .putExtra(KEY_SEARCHED_LOCATION, searchedLocation)
                .putExtra(KEY_IS_SELECTION, isSelection)
                .putExtra(KEY_HIDE_OK_BUTTON, hideOkButton)
                .putExtra(KEY_FROM_SUMMARY, isFromSummary)
    }
}
