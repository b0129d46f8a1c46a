package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * A stock notice: tell this e-mail (and phone) when the size (sku) is in stock again; type is
 * "COMING_SOON" or "BACK_SOON".
 */
data class ProductStockNotificationRequestDTO(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("sku")
    var sku: Long? = null,
    @SerializedName("categoryId")
    var categoryId: Long? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("colorId")
    var colorId: String? = null,
    @SerializedName("size")
    var size: String? = null,
    @SerializedName("type")
    var type: String? = null
)
