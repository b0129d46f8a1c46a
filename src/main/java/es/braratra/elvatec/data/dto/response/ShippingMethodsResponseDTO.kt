package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.data.dto.`object`.ShippingMethodDTO

/**
 * The shipping methods a product can be sent by.
 */
data class ShippingMethodsResponseDTO(
    @SerializedName("shippingMethods")
    var shippingMethods: List<ShippingMethodDTO>? = null
)
