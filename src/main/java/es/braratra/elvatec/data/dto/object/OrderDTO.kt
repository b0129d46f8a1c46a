package es.braratra.elvatec.data.dto.`object`

import com.google.gson.annotations.SerializedName

/**
 * An order: a cart that was bought, with its barcode, tracking, suborders (shipments) and whether
 * it was annulled.
 */
class OrderDTO : ShopCartDTO() {
    @SerializedName("barcode")
    var barcode: String? = null
    @SerializedName("orderNullified")
    var orderNullified: Boolean? = null
    @SerializedName("isPaperless")
    var isPaperless: Boolean? = null
    @SerializedName("teen")
    var teen: Long? = null
    @SerializedName("orderTracking")
    var orderTracking: OrderTrackingDTO? = null
    @SerializedName("suborders")
    var suborders: List<SubOrderDTO>? = null
}

/**
 * Where an order or a shipment is: its status and the carrier's tracking.
 */
data class OrderTrackingDTO(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("trackingNumber")
    var trackingNumber: String? = null,
    @SerializedName("trackingUrl")
    var trackingUrl: String? = null,
    @SerializedName("deliveryInfo")
    var deliveryInfo: es.braratra.elvatec.dataobject.shippingunique.dto.DeliveryInfoDTO? = null,
    @SerializedName("statusTracking")
    var statusTracking: List<StatusTrackingDTO>? = null
)

/**
 * One step of an order's tracking as the carrier reports it: the step, its detailed state (an
 * OrderSubStatus code), its text and when it was reached.
 */
data class StatusTrackingDTO(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("subStatus")
    var subStatus: Int? = null,
    @SerializedName("descripcion")
    var descripcion: String? = null,
    @SerializedName("fechaActualizacion")
    var fechaActualizacion: String? = null
)

/**
 * A shipment of an order: its status, tracking and lines.
 */
data class SubOrderDTO(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("orderTracking")
    var orderTracking: OrderTrackingDTO? = null,
    @SerializedName("items")
    var items: List<CartItemDTO>? = null
)
