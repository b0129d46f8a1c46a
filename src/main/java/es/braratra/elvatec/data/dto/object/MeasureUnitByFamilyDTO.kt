package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The unit a product family's price is also shown per (a setting).
 */
data class MeasureUnitByFamilyDTO(
    @SerializedName("family")
    var family: Int? = null,
    @SerializedName("measureUnit")
    var measureUnit: String? = null
)
