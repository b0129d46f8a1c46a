/*
 * Builds a Geocoder for the default locale and looks up either by name or by coordinates, passing
 * maxResults through. The list it returns, possibly null, goes to the callback as it is.
 */
package es.braratra.elvatec.task.usecases

import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import es.braratra.elvatec.task.usecases.base.UseCase
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * The addresses (with their coordinates) of a place: by its name, or, without a name, at a
 * location; at most maxResults of them.
 */
class GetLocationsFromGeocoderUC @Inject constructor(private val application: Application) :
    UseCase<GetLocationsFromGeocoderUC.RequestValues, GetLocationsFromGeocoderUC.ResponseValue>() {

    @Throws(IOException::class)
    override fun executeUseCase(requestValues: RequestValues, callback: UseCaseCallback<ResponseValue>) {
        val geocoder = Geocoder(application, Locale.getDefault())
        val name = requestValues.name
        val location = requestValues.location
        // A non-empty name wins even when a location is given, and an empty name counts as none.
        // With neither, no lookup runs and the result is an empty list.
        val addresses: List<Address>? = when {
            !name.isNullOrEmpty() -> geocoder.getFromLocationName(name, requestValues.maxResults)
            location != null -> geocoder.getFromLocation(location.latitude, location.longitude, requestValues.maxResults)
            else -> emptyList()
        }
        callback.onSuccess(ResponseValue(addresses))
    }

    class RequestValues(val name: String?, val location: Location?, val maxResults: Int) : UseCase.RequestValues()

    class ResponseValue(val addressList: List<Address>?) : UseCase.ResponseValue
}
