package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The physical store a booking is made in, as the booking service gives it.
 */
data class BamStore(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("addressLines")
    var addressLines: List<String>? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("zipCode")
    var zipCode: String? = null,
    @SerializedName("phones")
    var phones: List<String>? = null,
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("receiveBooking")
    var receiveBooking: Boolean? = null
)
