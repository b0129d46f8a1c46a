package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * A shipping method: its id, kind ("delivery", "pickup", "droppoint"), code, name, description and
 * prices (minor units); for a method the cart can't use, why.
 */
data class ShippingMethodDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("dbcode")
    var dbcode: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("price")
    var price: Int? = null,
    @SerializedName("priceWithDiscounts")
    var priceWithDiscounts: Int? = null,
    @SerializedName("isDDDAllowed")
    var isDDDAllowed: Boolean? = null,
    @SerializedName("reason")
    var reason: String? = null
)
