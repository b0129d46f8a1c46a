package es.braratra.elvatec.data.dto.`object`.composition

import com.google.gson.annotations.SerializedName

/**
 * One part of a composition: its name and the materials it is made of.
 */
data class CompositionPartDTO(
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("components")
    var components: List<CompositionComponentDTO>? = null
)
