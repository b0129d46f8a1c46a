package es.braratra.elvatec.data.dto.response

import com.google.gson.annotations.SerializedName
import es.braratra.elvatec.dataobject.shippingunique.dto.ShippingMethodGroupDTO

/**
 * The shipping methods of a cart, grouped by type.
 */
data class ShippingMethodGroupsResponseDTO(
    @SerializedName("shippingMethodGroups")
    var shippingMethodGroups: List<ShippingMethodGroupDTO>? = null
)
