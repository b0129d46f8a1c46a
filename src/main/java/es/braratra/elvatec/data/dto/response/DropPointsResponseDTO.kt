package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * The drop points (carriers' points where parcels are left and collected) near a place.
 */
data class DropPointsResponseDTO(
    @SerializedName("dropPoints")
    var dropPoints: List<DropPointDTO>? = null
)

/**
 * A drop point: its carrier (provider) and network, where it is and when it opens.
 */
data class DropPointDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("carrier")
    var carrier: String? = null,
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("networkTypeDesc")
    var networkTypeDesc: String? = null,
    @SerializedName("addressLines")
    var addressLines: List<String>? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("zipCode")
    var zipCode: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("openingHours")
    var openingHours: String? = null,
    @SerializedName("latitude")
    var latitude: Double? = null,
    @SerializedName("longitude")
    var longitude: Double? = null
)
