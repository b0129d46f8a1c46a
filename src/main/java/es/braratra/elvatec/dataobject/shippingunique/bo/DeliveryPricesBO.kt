package es.braratra.elvatec.dataobject.shippingunique.bo

/**
 * The lowest and highest price (minor units) of a group of shipping methods.
 */
data class DeliveryPricesBO(
    val minPrices: Int?,
    val maxPrices: Int?
)
