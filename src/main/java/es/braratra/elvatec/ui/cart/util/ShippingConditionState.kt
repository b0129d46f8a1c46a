package es.braratra.elvatec.ui.cart.util

/**
 * How the checkout's shipping method stands against the methods the cart can use now: gone (not
 * available), there but switched off (disabled), or there with a changed delivery date.
 */
data class ShippingConditionState(
    val isShippingMethodNotAvailable: Boolean,
    val isShippingMethodDisabled: Boolean,
    val deliveryDateRestriction: DeliveryDateRestriction = DeliveryDateRestriction()
)
