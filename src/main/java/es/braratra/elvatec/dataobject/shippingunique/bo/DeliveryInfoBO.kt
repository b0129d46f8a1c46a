package es.braratra.elvatec.dataobject.shippingunique.bo

/**
 * When an order is delivered: its delivery date, the earliest date of any shipping method, and the
 * format both are written in.
 */
data class DeliveryInfoBO(
    val deliveryDate: String?,
    val minimumGlobalDeliveryDate: String?,
    val dateLocalFormat: String?
)
