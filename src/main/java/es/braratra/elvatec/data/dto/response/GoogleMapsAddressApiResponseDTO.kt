package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the maps geocoding call: its status ("OK" when it found something) and the addresses
 * found, each made of components (route, street number, postal code, locality, ...).
 */
data class GoogleMapsAddressApiResponseDTO(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("results")
    var results: List<ResultDTO>? = null
) {
    data class ResultDTO(
        @SerializedName("address_components")
        var addressComponents: List<AddressComponentDTO>? = null
    )

    data class AddressComponentDTO(
        @SerializedName("long_name")
        var longName: String? = null,
        @SerializedName("short_name")
        var shortName: String? = null,
        @SerializedName("types")
        var types: List<String>? = null
    )
}
