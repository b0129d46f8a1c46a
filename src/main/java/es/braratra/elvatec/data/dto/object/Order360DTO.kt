package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A purchase of any channel: the till box and store location it was made at, its operation
 * number, its totals (in euros and in the store's currency), its items and its date.
 */
data class Order360DTO(
    @SerializedName("idBox")
    var idBox: Long? = null,
    @SerializedName("stlocId")
    var stlocId: Long? = null,
    @SerializedName("numberOperation")
    var numberOperation: Long? = null,
    @SerializedName("totalOrderEuro")
    var totalOrderEuro: String? = null,
    @SerializedName("totalOrder")
    var totalOrder: String? = null,
    @SerializedName("items")
    var items: List<OrderItemDTO>? = null,
    @SerializedName("date")
    var date: String? = null
)
