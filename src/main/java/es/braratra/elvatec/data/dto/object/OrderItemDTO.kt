package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * An item of a purchase of any channel.
 */
data class OrderItemDTO(
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null
)
