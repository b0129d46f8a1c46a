package es.braratra.elvatec.util

import es.braratra.elvatec.data.dto.`object`.CartItemDTO

/**
 * Helpers of the safe cart (the copy of the carts that the server keeps).
 */
object SafeCartUtils {

    /**
     * One line per sku, in the order the skus first appear: the first line of each sku, with the
     * quantities of all its lines added up (a missing quantity counts as 1).
     */
    @JvmStatic
    fun groupItemsBySku(items: List<CartItemDTO>?): MutableList<CartItemDTO> {
        val grouped = LinkedHashMap<Long?, CartItemDTO>()
        items.orEmpty().forEach { item ->
            val line = grouped[item.sku]
            if (line == null) {
                grouped[item.sku] = item.copy(quantity = item.quantity ?: 1L)
            } else {
                line.quantity = (line.quantity ?: 1L) + (item.quantity ?: 1L)
            }
        }
        return grouped.values.toMutableList()
    }
}
