/*
 * Top-level cart helpers, exposed to Java as CartItemUtils: find a line's chosen size, flag
 * repeated products and sum quantities.
 */
@file:JvmName("CartItemUtils")

package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.bo.product.SizeBO

fun getSelectedSize(cartItem: CartItemBO?): SizeBO {
    if (cartItem != null && !cartItem.colors.isNullOrEmpty()) {
        val sizeList = arrayListOf<SizeBO>()
        cartItem.colors?.forEach { color ->
            sizeList.addAll(color.sizes)
        }
        // Sizes from every colour are searched together, matching on the size's own sku or any
        // associated size's sku; no match returns an empty SizeBO.
        return sizeList.firstOrNull { it.sku == cartItem.sku ||
                                      it.associatedSizes.any { size -> size.sku == cartItem.sku }
                                    } ?: SizeBO()
    } else {
        return SizeBO()
    }
}

fun markIfShouldShowSizeGuideAlert(cartItems: List<CartItemBO>) {
    val sameProducts = cartItems.groupBy { it.parentId }
    sameProducts.forEach { group ->
        if (group.value.size > 1){
            // Only the last item of each repeated parentId gets the flag, and flags already set
            // are never cleared.
            group.value.last().shouldShowSizeGuideAlert = true
        }
    }
}

fun getTotalQuantity(cartItems: List<CartItemBO>): Int {
    var total = 0
    // Quantities 2 and 3 give 5; an empty list gives 0.
    cartItems.forEach { total += it.quantity.toInt() }
    return total
}
