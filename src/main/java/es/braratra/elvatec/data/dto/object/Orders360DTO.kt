package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The user's purchases of every channel (online and in store).
 */
data class Orders360DTO(
    @SerializedName("orders")
    var orders: List<Order360DTO>? = null
)
