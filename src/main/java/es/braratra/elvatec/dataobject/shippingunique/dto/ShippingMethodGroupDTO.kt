package es.braratra.elvatec.dataobject.shippingunique.dto

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.ShippingMethodDTO

/**
 * The shipping methods of one type, as the server gives them.
 */
data class ShippingMethodGroupDTO(
    @SerializedName("shippingTypeId")
    var shippingTypeId: Long? = null,
    @SerializedName("shippingTypeName")
    var shippingTypeName: String? = null,
    @SerializedName("shippingTypeDescription")
    var shippingTypeDescription: String? = null,
    @SerializedName("prices")
    var prices: DeliveryPricesDTO? = null,
    @SerializedName("deliveryInfo")
    var deliveryInfo: DeliveryInfoDTO? = null,
    @SerializedName("shippingMethods")
    var shippingMethods: List<ShippingMethodDTO>? = null,
    @SerializedName("shippingMethodsFiltered")
    var shippingMethodsFiltered: List<ShippingMethodDTO>? = null
)
