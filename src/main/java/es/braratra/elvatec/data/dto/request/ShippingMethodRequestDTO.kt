package es.braratra.elvatec.data.dto.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the call that chooses the cart's shipping: the method and where it goes (an address of
 * the user, or a store or drop point) and the delivery day and time range the user chose, if any.
 */
data class ShippingMethodRequestDTO(
    @SerializedName("shippingMethodId")
    var shippingMethodId: Long? = null,
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("addressId")
    var addressId: Long? = null,
    @SerializedName("physicalStoreId")
    var physicalStoreId: Long? = null,
    @SerializedName("dropPointId")
    var dropPointId: String? = null,
    @SerializedName("requestDeliveryDate")
    var requestDeliveryDate: String? = null,
    @SerializedName("requestDeliveryDateRange")
    var requestDeliveryDateRange: String? = null
)
