/*
 * Fills travel info into stores, drop points and delivery points by changing the passed objects in
 * place. The info is either text distance and duration from the Google Maps directions call, read
 * from the first leg of the first route, or straight-line meters from Location.distanceTo.
 * getTravelDistance later chooses which stored form to show and formats meters through string
 * resources.
 */
@file:JvmName("LocationUtils")

package es.braratra.elvatec.util.location

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import es.braratra.elvatec.R
import es.braratra.elvatec.data.SessionData
import es.braratra.elvatec.data.bo.DeliveryPointBO
import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.data.bo.contract.TravelObject
import es.braratra.elvatec.data.ws.GoogleMapsAPIWs
import es.braratra.elvatec.util.ResourceUtil
import java.io.IOException

private const val DUMMY_PROVIDER = "DUMMY_PROVIDER"

/**
 * Sets on each given store the travel distance and time from a given origin point.
 * This method retrieves all the travel info from the Google Maps Api
 *
 * Note: This method does a series of Synchronous API calls
 */
@Throws(IOException::class)
fun getTravelTime(result: List<PhysicalStoreBO>, origin: String, sessionData: SessionData, googleMapsAPIWs: GoogleMapsAPIWs) {
    // Without a selected store language nothing is requested and no item is changed.
    val language = sessionData.store?.selectedLanguage?.code ?: return
    for (item in result) {
        val pair = item.location
                .calculatePointDistance(googleMapsAPIWs, origin, language)

        item.travelDistance = pair.first
        item.travelTime = pair.second
    }
}

@Throws(IOException::class)
fun getDropPointsTravelTime(result: List<DropPointBO>, origin: String, sessionData: SessionData, googleMapsAPIWs: GoogleMapsAPIWs) {
    val language = sessionData.store?.selectedLanguage?.code ?: return
    for (item in result) {
        val pair = buildLocation(item.latitude, item.longitude)
                .calculatePointDistance(googleMapsAPIWs, origin, language)

        item.travelDistance = pair.first
        item.travelTime = pair.second
    }
}

@Throws(IOException::class)
private fun Location.calculatePointDistance(googleMapsAPIWs: GoogleMapsAPIWs, origin: String, language: String): Pair<String?, String?> {
    // The destination is sent as "lat,lng" text, and execute() blocks the calling thread until the
    // reply arrives.
    val response = googleMapsAPIWs.getAddressStates(origin, "$latitude,$longitude", language).execute()
    if (response == null || !response.isSuccessful) {
        return Pair(null, null)
    }

    try {
        // An empty routes or legs list makes get(0) throw, and the catch turns that into a pair of
        // nulls, the same result as a failed response.
        val leg = response.body()?.routes?.get(0)?.legs?.get(0)
        return Pair(leg?.distance?.text, leg?.duration?.text)
    } catch (e: Exception) {
        return Pair(null, null)
    }

}

fun findDropPointsDistance(points: List<DropPointBO>, origin: Location): List<DropPointBO> = points.map {
    val dest = buildLocation(it.latitude, it.longitude)
    it.travelDistanceFloat = dest.distanceTo(origin)
    it
}

/**
 * Find the distance of a list of stores for a given position
 */
fun findDistance(stores: List<PhysicalStoreBO>, origin: Location): List<PhysicalStoreBO> = stores.map {
    it.travelDistanceFloat = it.location.distanceTo(origin)
    it
}

/**
 * With a null origin the distances keep their old values but the list is still sorted. In
 * compareBy false sorts before true, so the negated flags put favourite headers first, then
 * favourites, then search headers, then the nearest points.
 */
fun findDistanceAndSort(points: List<DeliveryPointBO>, origin: Location?): List<DeliveryPointBO> = points.map {
    if (origin != null) {
        it.travelDistanceFloat = buildLocation(it.position).distanceTo(origin)
    }
    it
}.sortedWith(compareBy({ it.isHeaderFav.not() }, { it.isFavourite.not() }, { it.isHeaderSearch.not() }, { it.travelDistanceFloat }))

fun getTravelDistance(travelObject: TravelObject?): String? = when {
    travelObject == null -> null
    // A nonzero float means a straight-line distance was measured, so it wins over the API text,
    // while 0f falls back to travelDistance.
    travelObject.travelDistanceFloat != 0f -> travelObject.travelDistanceFloat.getDistanceString()
    else -> travelObject.travelDistance
}

private fun Float.getDistanceString(): String {
    val (factor, resId) = when {
        // distanceTo yields meters, so 2500f becomes 2.5 with the km string, while exactly 1000f
        // is not above the limit and stays 1000 with the m string.
        this > 1000f -> Pair(1000f, R.string.to_distance_of_km)
        else -> Pair(1f, R.string.to_distance_of_m)
    }
    return ResourceUtil.getString(resId, this / factor)
}

fun Location.fromLatLong(latitude: Double, longitude: Double) {
    this.latitude = latitude
    this.longitude = longitude
}

fun Location.fromLatLong(latLong: LatLng) = fromLatLong(latLong.latitude, latLong.longitude)

fun buildLocation(latitude: Double, longitude: Double): Location = Location(DUMMY_PROVIDER).apply { fromLatLong(latitude, longitude) }

fun buildLocation(latLong: LatLng): Location = Location(DUMMY_PROVIDER).apply { fromLatLong(latLong) }
