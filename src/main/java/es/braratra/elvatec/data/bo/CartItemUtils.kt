package es.braratra.elvatec.data.bo

/**
 * Sums over cart items.
 */
object CartItemUtils {

    /** The units of all the items (an item without a quantity counts none). */
    @JvmStatic
    fun getTotalQuantity(items: List<CartItemBO>?): Long = items.orEmpty().sumOf { it.quantity ?: 0L }
}
