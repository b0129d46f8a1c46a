package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The composition of a part of a product: the part, a description and its materials.
 */
data class CompositionDataDTO(
    @SerializedName("part")
    var part: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("composition")
    var composition: List<CompositionDTO>? = null
)

/**
 * A material (or an ingredient, or a warning) and its share.
 */
data class CompositionDTO(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("percentage")
    var percentage: String? = null,
    @SerializedName("description")
    var description: String? = null
)

/**
 * The composition of one zone of a product, part by part.
 */
data class CompositionByZoneDTO(
    @SerializedName("zoneName")
    var zoneName: String? = null,
    @SerializedName("parts")
    var parts: List<CompositionDataDTO>? = null
)
