package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A colour of a product: its id, name, swatch picture, the sizes it is sold in and its own
 * composition.
 */
data class ColorDTO(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("image")
    var image: ImageDTO? = null,
    @SerializedName("sizes")
    var sizes: List<SizeDTO>? = null,
    @SerializedName("composition")
    var composition: List<CompositionDataDTO>? = null
)
