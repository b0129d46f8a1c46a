/*
 * Holds an event token with its total free amount, both mutable.
 */
package es.braratra.elvatec.data.bo.wishlist

data class EventInfoBO(
    var eventToken: String,
    var eventTotalFreeAmount: Int
)
