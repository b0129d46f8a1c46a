/*
 * Turns a chosen place into a LocationData on addressLD, from two sources: the Play Services
 * full-screen picker, whose result is handed to onAutoCompleteDataReceived, and a manual search
 * whose repository predictions are published on addressPrediction. Both sources end in a Geocoder
 * lookup that keeps only the first address and builds its first line with getFirstLine. The manual
 * search keeps two parallel arrays, display texts and place ids, and onClickAutocompletePrediction
 * indexes them by list position, so a click resolves against the list from the latest successful
 * search. setSelectedCountry affects only later calls to triggerAutocompleteAddressSearch.
 */
package es.braratra.elvatec.ui.common.location

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AlignmentSpan

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.ui.PlaceAutocomplete
import com.google.android.gms.maps.model.LatLng

import es.braratra.elvatec.QuaravoApplication
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.CountryBO
import es.braratra.elvatec.data.bo.PlacesAutocompleteDetailBO
import es.braratra.elvatec.data.bo.PlacesAutocompleteResponseBO
import es.braratra.elvatec.data.bo.UseCaseErrorBO
import es.braratra.elvatec.data.repository.RepositoryCallback
import es.braratra.elvatec.data.repository.Resource
import es.braratra.elvatec.data.repository.Status
import es.braratra.elvatec.data.repository.places_autocomplete.PlacesAutocompleteRepository
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.inditexextensions.view.hasAtLeast
import es.braratra.elvatec.util.AppUtils
import es.braratra.elvatec.util.CompatWrapper
import es.braratra.elvatec.util.ResourceUtil
import es.braratra.elvatec.util.common.QuaravoLiveData

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

class AddressAutocompleteViewModel: ViewModel() {

    /**
     * Both injected fields are filled by the inject call in init, so they are usable from
     * construction on.
     */
    @Inject
    lateinit var placesAutocompleteRepository: PlacesAutocompleteRepository

    @Inject
    lateinit var mSessionData: SessionData

    /**
     * When null, triggerAutocompleteAddressSearch filters by the store's country code instead.
     */
    private var selectedCountry: CountryBO? = null

    /**
     * The picker path writes with postValue, while the place-detail path assigns value directly.
     */
    private val mAddressLD = QuaravoLiveData<Resource<LocationData>>()
    val addressLD: LiveData<Resource<LocationData>>
        get() = mAddressLD

    /**
     * On success the array holds one entry per prediction plus the attribution in the last slot.
     * defaultError is posted when the query is too short.
     */
    private var addressPredictions  = QuaravoLiveData<Resource<Array<CharSequence?>>>()
    val addressPrediction: LiveData<Resource<Array<CharSequence?>>>
        get() = addressPredictions

    /**
     * listElements and listIdElements always share a length, and index i of one matches index i of
     * the other. Both start empty, so clicks before any search are ignored.
     */
    private var listElements =  arrayOfNulls<CharSequence?>(0)
    private var listIdElements =  arrayOfNulls<String?>(0)

    /**
     * This class only sets it, to true, at the start of onAutoCompleteDataReceivedFromPlace.
     */
    var justClicked = false

    init {
        DIManager.getAppComponent().inject(this)
    }

    /**
     * Posts loading first. Only RESULT_OK with a place, coordinates and at least one geocoded
     * address ends in success, and only RESULT_ERROR ends in error. A cancel, a missing place or
     * coordinates, an empty geocoder result or an IOException leave loading as the last posted
     * value.
     */
    fun onAutoCompleteDataReceived(resultCode: Int, data: Intent, activity: Activity) {
        mAddressLD.postValue(Resource.loading())
        when (resultCode) {
            Activity.RESULT_OK -> {
                val place = PlaceAutocomplete.getPlace(activity, data)
                place?.let { p -> AppUtils.logI("Place: ${p.name}") }

                place?.let { place ->

                    place.latLng?.let { latLng ->
                        val geocoder = Geocoder(QuaravoApplication.get(), Locale.getDefault())
                        try {
                            // Asks for at most one address, so firstOrNull below is the only
                            // candidate.
                            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)

                            addresses?.let { ads ->
                                AppUtils.logI("geocoder addresses: $ads")
                            }

                            addresses?.firstOrNull()?.let { address ->
                                mAddressLD.postValue(Resource.success(LocationData(
                                        getFirstLine(address),
                                        address.locality,
                                        address.subAdminArea,
                                        address.postalCode)))
                            }
                        } catch (e: IOException) {
                            AppUtils.log("Geocoder error", e)
                        }
                    }

                }
            }
            PlaceAutocomplete.RESULT_ERROR -> {
                val status = PlaceAutocomplete.getStatus(activity, data)
                val errorBO = UseCaseErrorBO()
                // The picker's status message becomes the error description seen by addressLD
                // observers.
                errorBO.description = status.statusMessage
                mAddressLD.postValue(Resource.error(errorBO))
                AppUtils.logI(status.statusMessage)
            }
            // Nothing is posted here, so observers keep the loading state posted above.
            Activity.RESULT_CANCELED -> {
                val status = PlaceAutocomplete.getStatus(activity, data)
                status?.let {
                    AppUtils.logI("status: ${it.statusMessage}")
                }
            }
        }
    }

    /**
     * Accepts the reverse-geocoded address only if addressName is null or empty, or if the first
     * address line contains it ignoring case. For example, "calle mayor 5" matches "Calle Mayor 5,
     * 28013 Madrid". Otherwise it falls back to a search by name.
     */
    fun onAutoCompleteDataReceivedFromPlace(latlng : LatLng, addressName: String?) {
        val geocoder = Geocoder(QuaravoApplication.get(), Locale.getDefault())
        try {

            justClicked = true

            val addresses = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 1)

            val address = addresses?.firstOrNull()

            val addressFilled =  address?.let {
                if (addressName.isNullOrEmpty() || it.getAddressLine(0).contains(addressName, true)) {
                    mAddressLD.value =  Resource.success(LocationData(getFirstLine(it),
                                            address.locality,
                                            address.subAdminArea,
                                            address.postalCode))
                    true
                } else {
                    false
                }
            }

            // Fall back to searching by name when the coordinates give no matching address
            if (addressFilled == null || addressFilled == false) {
                // Its IOException is caught by the same catch below.
                getAddressFromNameAndSet(geocoder, addressName)
            }


        } catch (e: IOException) {
            AppUtils.log("Geocoder error", e)
        }
    }

    /**
     * Forward-geocodes the name with the same case-insensitive containment check. A null name, no
     * result or no match leaves addressLD unchanged.
     */
    @Throws(IOException::class)
    private fun getAddressFromNameAndSet(geocoder: Geocoder, addressName: String?) {
        addressName?.let { name ->
            geocoder.getFromLocationName(name, 1)?.firstOrNull()?.let { callbackAddress ->
                if (callbackAddress.getAddressLine(0).contains(name, true)) {
                    mAddressLD.value =  Resource.success(LocationData(getFirstLine(callbackAddress),
                                            callbackAddress.locality,
                                            callbackAddress.subAdminArea,
                                            callbackAddress.postalCode))
                }
            }
        }
    }

    /**
     * Uses thoroughfare, or featureName when thoroughfare is blank, or "" when both are blank,
     * then appends ", subThoroughfare" if that is not blank. For example, "Gran Via" with "12"
     * gives "Gran Via, 12". Both blank with subThoroughfare "3" gives ", 3".
     */
    private fun getFirstLine(address: Address): String {
        val thoroughfare = if (address.thoroughfare.isNullOrBlank()) {
            address.featureName
        } else {
            address.thoroughfare
        }.let { if (it.isNullOrBlank()) "" else it }

        var firstLine = thoroughfare

        address.subThoroughfare?.let { sub ->
            if (!sub.isBlank()) {
                firstLine = "$firstLine, ${address.subThoroughfare}"
            }
        }
        return firstLine
    }

    fun triggerAutocompleteAddressSearch(activity: Activity) {

        try {

            val autocompleteIntentBuilder = PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
            // A selected country's sendCode takes precedence over the store's country.
            val countryCode: String  = this.selectedCountry?.sendCode ?: mSessionData.store.countryCode

            AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
                    .setCountry(countryCode)
                    .build()
                    .let { filter ->
                        autocompleteIntentBuilder.setFilter(filter)
                        // The picker's result comes back to the activity under
                        // PLACE_AUTOCOMPLETE_REQUEST_CODE.
                        activity.startActivityForResult(autocompleteIntentBuilder.build(activity), PLACE_AUTOCOMPLETE_REQUEST_CODE)
                    }

        } catch (e: GooglePlayServicesRepairableException) {
            // If Play Services is missing or needs repair, the error is only logged and no picker
            // is started.
            AppUtils.log(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            AppUtils.log(e)
        }
    }

    /**
     * Needs at least three characters: "ab" posts defaultError without a request, while "abc"
     * queries the repository. Responses other than SUCCESS are ignored.
     */
    fun searchManuallyAutocompletePredictionsGoogle(textToSearch: String?) {
        if (textToSearch != null && textToSearch.length > 2) {

            placesAutocompleteRepository.getPlacesAutocomplete(textToSearch, object: RepositoryCallback<PlacesAutocompleteResponseBO> {
                override fun onChange(resource: Resource<PlacesAutocompleteResponseBO>) {
                    if (resource.status === Status.SUCCESS) {
                        resource.data?.predictions?.let {
                            val size = it.size
                            // New arrays replace the old ones on every successful response, so a
                            // click position always indexes the latest list. With 5 predictions,
                            // slots 0 to 4 keep their predictions and slot 5 holds the
                            // attribution.
                            listElements = arrayOfNulls(size + 1)
                            listIdElements = arrayOfNulls(size + 1)
                            // With zero predictions, the new one-slot arrays hold only null and
                            // nothing is posted.
                            if (size > 0) {
                                it.forEachIndexed { index, _ ->
                                    fillArrayToShowPredictions(listElements, listIdElements, index, resource.data)
                                }
                                // The last slot, after the predictions, holds the "powered by Google" attribution
                                val googleLogoHtml = CompatWrapper.fromHtml(ResourceUtil.getString(R.string.powered_by_google))
                                val spanGoogle = SpannableString(googleLogoHtml)
                                // ALIGN_OPPOSITE pushes the attribution to the far edge of its
                                // row.
                                spanGoogle.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), 0, googleLogoHtml.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                listElements?.let { listElements ->
                                    listElements[listElements.size - 1] = spanGoogle
                                }
                                // An empty id makes the TextUtils.isEmpty check in
                                // onClickAutocompletePrediction ignore clicks on the attribution
                                // row.
                                listIdElements[listIdElements.size - 1] = ""
                                addressPredictions.postValue(Resource.success(listElements))
                            }
                        }
                    }
                }
            })

        } else {
            addressPredictions.postValue(Resource.defaultError())
        }

    }

    /**
     * Skips empty arrays and positions whose id is null or empty, such as the attribution slot. On
     * a successful detail response with both coordinates, it passes them to
     * onAutoCompleteDataReceivedFromPlace, where formattedAddress becomes the text the geocoded
     * address must contain.
     */
    fun onClickAutocompletePrediction(position: Int) {
        if (listIdElements.isNotEmpty() && listIdElements.hasAtLeast(position) && !TextUtils.isEmpty(listIdElements[position])) {

            listIdElements[position]?.let { placeId ->

                placesAutocompleteRepository.getPlacesDetail(placeId, object : RepositoryCallback<PlacesAutocompleteDetailBO> {
                    override fun onChange(resource: Resource<PlacesAutocompleteDetailBO>) {
                        if (resource.status === Status.SUCCESS) {
                            val placesAutocompleteDetailBO = resource.data
                            if (placesAutocompleteDetailBO?.lat != null && placesAutocompleteDetailBO.lng != null) {
                                // Both coordinates were checked for null on the line above.
                                val latLng = LatLng(placesAutocompleteDetailBO.lat!!, placesAutocompleteDetailBO.lng!!)
                                onAutoCompleteDataReceivedFromPlace(latLng, placesAutocompleteDetailBO.formattedAddress)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Copies the description and place id of prediction pos into the same index of both arrays.
     * Each array must have at least pos + 1 slots.
     */
    fun fillArrayToShowPredictions(listElements: Array<CharSequence?>, listIdElements: Array<String?>, pos: Int, autocompletePrediction: PlacesAutocompleteResponseBO) {
        listElements[pos] = autocompletePrediction.predictions?.get(pos)?.description
        listIdElements[pos] = autocompletePrediction.predictions?.get(pos)?.placeId

    }

    /**
     * Passing null returns the filter to the store's country.
     */
    fun setSelectedCountry(country: CountryBO?) {
        this.selectedCountry = country
    }

    companion object {
        /**
         * Passed to startActivityForResult to tag the picker's result.
         */
        const val PLACE_AUTOCOMPLETE_REQUEST_CODE = 10710
    }
}
