package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * One Meccano tracking event: page views carry no order id, and products is null when the event
 * is not about products.
 */
data class MeccanoTrackingRequestDTO(
    @SerializedName("key")
    val apiKey: String?,
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("storeid")
    val storeId: Long?,
    @SerializedName("orderid")
    val orderId: Long?,
    @SerializedName("event")
    val event: String,
    @SerializedName("pagetype")
    val pageType: String,
    @SerializedName("countryISO")
    val countryCode: String?,
    @SerializedName("products")
    val products: List<MocacocaDTO>?
)
