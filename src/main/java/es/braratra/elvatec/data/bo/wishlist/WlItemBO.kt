package es.braratra.elvatec.data.bo.wishlist

/**
 * A wishlist line as the wishlist keeps it: the size (catentry), how many and the product.
 */
data class WlItemBO(
    val catentryId: Long,
    val quantity: Long,
    val productId: Long
)
