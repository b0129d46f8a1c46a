package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Google Maps directions: the routes between two points, each with its legs' distance and time.
 */
class GoogleMapsDirectionsResponseDTO(@SerializedName("routes") val routes: List<Route>?) {

    class Route(@SerializedName("legs") val legs: List<Leg>?)

    class Leg(@SerializedName("distance") val distance: TextValue?, @SerializedName("duration") val duration: TextValue?)

    class TextValue(@SerializedName("text") val text: String?)
}
