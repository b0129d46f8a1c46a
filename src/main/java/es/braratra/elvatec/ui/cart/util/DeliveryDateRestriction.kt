package es.braratra.elvatec.ui.cart.util

import es.braratra.elvatec.data.bo.ShippingMethodBO

/**
 * Whether the delivery date of the chosen shipping method changed, and the method as it is now.
 */
data class DeliveryDateRestriction(
    val hasDeliveryDateChanged: Boolean = false,
    val shippingMethod: ShippingMethodBO? = null
)
