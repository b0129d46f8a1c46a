package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * An item of a return: the product (catentry), the order item and quantity returned and their
 * amount (in cents).
 */
data class OrderRmaItemDTO(
    @SerializedName("catentryId")
    var catentryId: Long? = null,
    @SerializedName("totalAmount")
    var totalAmount: String? = null,
    @SerializedName("orderItemsId")
    var orderItemsId: Long? = null,
    @SerializedName("quantity")
    var quantity: Int? = null
)
