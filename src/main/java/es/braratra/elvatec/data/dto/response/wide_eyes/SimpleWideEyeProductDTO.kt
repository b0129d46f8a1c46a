package es.braratra.elvatec.data.dto.response.wide_eyes

import com.google.gson.annotations.SerializedName

/**
 * A product of the visual recommendations: its id and uid ("<productId>-<colorId>"); sent with the
 * country to ask for the products like it.
 */
data class SimpleWideEyeProductDTO(
    @SerializedName("productId")
    var productId: Long? = null,
    @SerializedName("uid")
    var uid: String = "",
    @SerializedName("country")
    var country: String? = null
)
