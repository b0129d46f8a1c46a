package es.braratra.elvatec.data.dto.response.wide_eyes

import com.google.gson.annotations.SerializedName

/**
 * One recommendation: the products found for it, best first.
 */
data class RecommendationDTO(
    @SerializedName("result")
    var result: List<SimpleWideEyeProductDTO>? = null
)
