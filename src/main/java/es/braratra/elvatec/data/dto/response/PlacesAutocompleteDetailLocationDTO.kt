package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Coordinates of a place.
 */
data class PlacesAutocompleteDetailLocationDTO(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double
)
