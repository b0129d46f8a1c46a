package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * An order found by its gift-ticket barcode: its id, barcode, date and lines.
 */
data class GiftOrderDTO(
    @SerializedName("orderId")
    var orderId: Long? = null,
    @SerializedName("barcode")
    var barcode: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("items")
    var items: List<CartItemDTO>? = null
)
