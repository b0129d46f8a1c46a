package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * The user's returns (RMAs).
 */
data class OrderRmaListDTO(
    @SerializedName("orderRmas")
    var orderRmas: List<OrderRmaDTO>? = null
)
