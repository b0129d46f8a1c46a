package es.braratra.elvatec.dataobject.shippingunique.bo

/**
 * The delivery day ("yyyy-MM-dd") and hour range the user asked an order to come at.
 */
data class DeliveryRequestedInfoBO(
    val deliveryRequestedDate: String?,
    val deliveryRequestedTimeRange: String?
)
