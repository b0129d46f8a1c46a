package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A status physical stores can show (a setting): the stores it applies to, its colour and the
 * translation key of its text.
 */
data class StoreStatusPropertiesDTO(
    @SerializedName("storeIds")
    var sotoreIds: List<Long>? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("keyText")
    var keyText: String? = null
)
