package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A tax regime: its name and the value sent.
 */
data class TaxRegimeDTO(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("value")
    var value: String? = null
)
