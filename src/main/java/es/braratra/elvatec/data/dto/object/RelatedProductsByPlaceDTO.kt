package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Which related-product groups an app section ("place") shows (a setting).
 */
data class RelatedProductsByPlaceDTO(
    @SerializedName("place")
    var place: String? = null,
    @SerializedName("relatedProducts")
    var relatedProducts: List<RelatedProductsDTO>? = null
)
