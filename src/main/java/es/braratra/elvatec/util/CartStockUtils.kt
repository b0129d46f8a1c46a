/*
 * Top-level cart helpers are exposed to Java as CartStockUtils. They check stock for a cart item's
 * size and color, reorder a refreshed cart to follow the previous order, and build cart items, one
 * per bundle member for multisize set bundles. The stock checks return false when the item, its
 * colors or the matching entry are missing.
 */
@file:JvmName("CartStockUtils")

package es.braratra.elvatec.util

import es.braratra.elvatec.R
import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.CustomizationBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO

private const val INVALID_VALUE = 0L

fun isComingSoonOrBackSoon(cartItem: CartItemBO?): Boolean {
    // Sizes from all colors are flattened, and the first size whose sku equals the item's sku
    // decides. Only when that size has no stock does the local return yield back-soon or
    // coming-soon. In every other case the result is false.
    return cartItem?.colors?.let {
        it.map { color ->
            color.sizes
        }.flatten().firstOrNull { sizeBO ->
            sizeBO.sku == cartItem.sku
        }?.let { sizeBO ->
            if (!sizeBO.hasStock()) {
               return sizeBO.isBackSoon || sizeBO.isComingSoon
            }
        }
        false
    } ?: false
}

fun isAllSizeOutStock(cartItem: CartItemBO?): Boolean {
    // Only the color whose id equals the item's colorId counts. An empty size list also gives
    // true, because none is true on empty input. A color that is not found gives false.
    return cartItem?.colors?.let {
        val colorBO = it.firstOrNull {
            it.id == cartItem.colorId
        }

        colorBO?.sizes?.none {
            it.hasStock()
        }
    } ?: false
}

fun sortCartItemByOldList(newList: List<CartItemBO>, oldList: List<CartItemBO>): List<CartItemBO> {
    val cartItems = mutableListOf<CartItemBO>()
    val newListCopy = newList.toList()

    // The first pass keeps the old order: for each old sku it takes the first new item with that
    // sku not already chosen. The second pass appends new items with unseen skus in new-list
    // order. Example: old [A, B] and new [C, B, A] give [A, B, C].
    oldList.toList().forEach { oldCartItem ->
        newListCopy.firstOrNull { newCartItem ->
            newCartItem.sku == oldCartItem.sku && cartItems.none { it.sku == newCartItem.sku }
        }?.apply {
            cartItems.add(this)
        }
    }

    newListCopy.filter { newCartItem ->
        cartItems.none {
             it.sku == newCartItem.sku
        }
    }.forEach { newCartItemFiltered ->
        cartItems.add(newCartItemFiltered)
    }

    return cartItems
}

fun buildCartItem(productBundle: ProductBundleBO, size: SizeBO?, quantity: Long, style: String?, customizationList: MutableList<CustomizationBO?>?): CartItemBO {
    // The resource flag picks the detailed constructor, with inner id, category and color name,
    // where a null style becomes "". Otherwise it picks the short constructor.
    return if (ResourceUtil.getBoolean(R.bool.send_detailed_cart_to_backend)){
        CartItemBO(productBundle.id, productBundle.innerIdOrId, productBundle.categoryId, size?.sku, quantity, style ?: "", productBundle.currentColorName, customizationList)
    }else{
        CartItemBO(productBundle.id, size?.sku, quantity, style, customizationList)
    }
}

fun buildCartItemForMultisizeSetBundle(parentProduct: ProductBundleBO, size: SizeBO?, quantity: Long): List<CartItemBO> {
    // A missing or unparsable master size id becomes 0L.
    val parentMasterSizeId = size?.mastersSizeId?.let(NumberUtils::asLongOrNull) ?: INVALID_VALUE
    val bundleId = parentProduct.id
    val productBundleList = parentProduct.productBundles

    // Null bundle entries are dropped. Each member gets its own sku from the size's bundle mapping
    // and the color name for that sku, or "". It also carries the parent id and master size id. A
    // member with no id uses 0.
    return productBundleList.mapNotNull { productBundle ->
        productBundle?.let {
            val itemId = productBundle.id ?: 0L
            val itemSizeSku = size?.getBundleSizeSku(itemId) ?: INVALID_VALUE
            CartItemBO(itemId, itemSizeSku, quantity, productBundle.getColorBySku(itemSizeSku)?.name
                ?: "", bundleId, parentMasterSizeId)
        }
    }
}
