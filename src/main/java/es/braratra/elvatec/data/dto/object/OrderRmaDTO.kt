package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A return (RMA) of an order: its status identifier, its total and date, and its items.
 */
data class OrderRmaDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("orderId")
    var orderId: Long? = null,
    @SerializedName("rmaStatus")
    var rmaStatus: String? = null,
    @SerializedName("total")
    var total: String? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("orderRmaItems")
    var orderRmaItemsDTOList: List<OrderRmaItemDTO>? = null
)
