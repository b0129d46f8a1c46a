package es.braratra.elvatec.data.dto.response.wide_eyes

import com.google.gson.annotations.SerializedName

/**
 * The visual recommendations for a product: the looks it goes with and the products like it.
 */
data class WideEyesRelatedDTO(
    @SerializedName("recommendations")
    var recommendations: List<RecommendationDTO>? = null,
    @SerializedName("similars")
    var similars: List<SimpleWideEyeProductDTO>? = null
) {
    companion object {
        /** No recommendations at all. */
        @JvmField
        val EMPTY_RELATEDS = WideEyesRelatedDTO(emptyList(), emptyList())
    }
}
