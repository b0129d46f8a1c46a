package es.braratra.elvatec.dataobject.shippingunique.bo

/**
 * A shipping method the cart can't use, and why ("hazardous_goods", ...).
 */
data class ShippingMethodsFilteredBO(
    val id: Long?,
    val reason: String?
)
