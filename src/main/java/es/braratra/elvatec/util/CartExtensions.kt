package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.CartItemBO

object CartExtensions {

    /**
     * Units in the cart: the quantities of the items added up (an item without a quantity counts
     * 0). A null list gives 0.
     */
    @JvmStatic
    fun getTotalQuantityProducts(items: List<CartItemBO>?): Int =
        items?.sumOf { it.quantity?.toInt() ?: 0 } ?: 0
}
