/*
 * Holds a price's display text and a flag for whether it is free.
 */
package es.braratra.elvatec.dataobject.shippingunique

data class PriceBO(
    val description: String,
    val free: Boolean
)
