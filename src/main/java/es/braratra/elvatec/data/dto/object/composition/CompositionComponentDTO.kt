package es.braratra.elvatec.data.dto.`object`.composition

import com.google.gson.annotations.SerializedName

/**
 * A material and its share ("60%").
 */
data class CompositionComponentDTO(
    @SerializedName("material")
    var material: String? = null,
    @SerializedName("percentage")
    var percentage: String? = null
)
