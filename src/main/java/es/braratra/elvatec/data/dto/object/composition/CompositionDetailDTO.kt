package es.braratra.elvatec.data.dto.`object`.composition

import com.google.gson.annotations.SerializedName

/**
 * A product's composition: its parts (lining, outer, ...).
 */
data class CompositionDetailDTO(
    @SerializedName("parts")
    var parts: List<CompositionPartDTO>? = null
)
