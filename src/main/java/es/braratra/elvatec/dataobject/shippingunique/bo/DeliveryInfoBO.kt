package es.braratra.elvatec.dataobject.shippingunique.bo

/**
 * When an order is delivered: its delivery date, the earliest and latest dates of any shipping
 * method, and the format they are written in.
 */
data class DeliveryInfoBO(
    val deliveryDate: String?,
    val minimumGlobalDeliveryDate: String?,
    val maximumGlobalDeliveryDate: String?,
    val dateLocalFormat: String?
)
