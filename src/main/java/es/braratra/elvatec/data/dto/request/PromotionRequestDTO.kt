package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the call that applies a promotion code to the cart.
 */
data class PromotionRequestDTO(
    @SerializedName("code")
    var code: String? = null
)
