package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's orders and how many there are in all.
 */
data class OrderPaginationRequestDTO(
    @SerializedName("orders")
    var mOrders: List<OrderDTO> = emptyList(),
    @SerializedName("totalResults")
    var mTotalResults: Int = 0
)
