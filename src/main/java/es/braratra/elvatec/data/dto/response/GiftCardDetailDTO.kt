package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName

/**
 * A virtual gift card of a cart: its line id and sku, who sends it and who receives it, its
 * message and its amount (minor units).
 */
data class GiftCardDetailDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("sku")
    var sku: Long? = null,
    @SerializedName("senderName")
    var senderName: String? = null,
    @SerializedName("receiverName")
    var receiverName: String? = null,
    @SerializedName("receiverEmail")
    var receiverEmail: String? = null,
    @SerializedName("receiverPhone")
    var receiverPhone: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("amount")
    var amount: Int? = null,
    @SerializedName("day")
    var day: String? = null,
    @SerializedName("month")
    var month: String? = null,
    @SerializedName("year")
    var year: String? = null,
    @SerializedName("hour")
    var hour: String? = null,
    @SerializedName("minute")
    var minute: String? = null
)
