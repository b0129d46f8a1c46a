package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * Products the recommendation engine proposes.
 */
data class RecommendationMeccanoDTO(
    @SerializedName("items")
    var items: List<ProductBundleDTO>? = null
)
