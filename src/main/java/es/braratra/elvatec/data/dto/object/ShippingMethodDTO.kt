package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.dataobject.shippingunique.dto.DeliveryInfoDTO

/**
 * A shipping method: its id, kind ("delivery", "pickup", "droppoint"), code, name, description and
 * prices (minor units); for a method the cart can't use, why; when the cart arrives with it, and
 * when each line (by its id) does, as the place its stock leaves from gives it.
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
    var reason: String? = null,
    @SerializedName("deliveryInfo")
    var deliveryInfo: DeliveryInfoDTO? = null,
    @SerializedName("deliveryInfoByOrderItem")
    var deliveryInfoByOrderItem: Map<Long, DeliveryInfoDTO>? = null
)
