package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A phone: its id and type, country code ("+34") and number.
 */
data class PhoneDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("subscriberNumber")
    var subscriberNumber: String? = null
)
