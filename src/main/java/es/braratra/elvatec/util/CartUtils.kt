package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO
import es.braratra.elvatec.di.DIManager
import es.braratra.elvatec.ui.cart.util.HAZARDOUS_GOODS

/**
 * Helpers for cart lines. Prices are in the store's minor unit (cents).
 */
object CartUtils {

    /** How long the "added to cart" loading view stays before it hides (ms). */
    const val CART_LOADING_VIEW_ANIMATION_DURATION = 1500L

    /** How long the start-checkout panel stays before it slides away (ms). */
    const val CART_CHECKOUT_TOP_SLIDE_PANEL_VIEW_ANIMATION_DURATION = 3000L

    /** As above, for panels that also offer fillings, so there is time to open them (ms). */
    const val CART_CHECKOUT_TOP_SLIDE_PANEL_VIEW_ANIMATION_DURATION_LONG = 6000L

    private const val DESCRIPTION_SEPARATOR = " · "

    /**
     * The line's price times its quantity: 1999 × 2 gives 3998. Null parts count as 0 (price)
     * and 1 (quantity).
     */
    @JvmStatic
    fun getPriceByQuantity(cartItem: CartItemBO?): Long = byQuantity(cartItem, cartItem?.price?.toLong())

    /**
     * The line's old (crossed-out) price times its quantity; the old price is text in cents.
     */
    @JvmStatic
    fun getOldPriceByQuantity(cartItem: CartItemBO?): Long = byQuantity(cartItem, cartItem?.oldPrice?.trim()?.toLongOrNull())

    /**
     * The line's compare-at price times its quantity.
     */
    @JvmStatic
    fun getComparePriceByQuantity(cartItem: CartItemBO?): Long = byQuantity(cartItem, cartItem?.comparePrice?.toLong())

    private fun byQuantity(cartItem: CartItemBO?, unitPrice: Long?): Long = (unitPrice ?: 0L) * (cartItem?.quantity ?: 1L)

    /**
     * The line's reference, colour and size, those present, e.g. "1234/567 · Black · M".
     */
    @JvmStatic
    fun getDescriptionToShow(cartItem: CartItemBO?): String {
        cartItem ?: return ""
        val reference = cartItem.displayReference?.takeIf { it.isNotBlank() } ?: cartItem.reference
        return listOf(reference, cartItem.color, cartItem.size)
            .filter { !it.isNullOrBlank() }
            .joinToString(DESCRIPTION_SEPARATOR)
    }

    /**
     * One cart line per product, with its chosen size and quantity.
     */
    @JvmStatic
    fun getCartItemListFromProductSizeQuantityMap(productSizeQuantity: Map<ProductBundleBO, Pair<SizeBO, Long>>): List<CartItemBO> =
        productSizeQuantity.map { (product, sizeAndQuantity) ->
            buildCartItem(product, sizeAndQuantity.first, sizeAndQuantity.second, null, null)
        }

    /**
     * The cart's lines that the chosen shipping method leaves out as hazardous goods (an
     * exclusion reason "hazardous_goods" on the line in the shipping bundle).
     */
    @JvmStatic
    fun getHazardousProducts(): List<CartItemBO> {
        val hazardousIds = CheckoutRequestUtils.getCurrentCheckoutShippingBundle()?.orderItems.orEmpty()
            .filter { line ->
                line.exclusionRules.orEmpty().any { rule ->
                    rule.exclusionReasons.orEmpty().any { HAZARDOUS_GOODS == it.type || HAZARDOUS_GOODS == it.value }
                }
            }
            .mapNotNull { it.orderItemId }
            .toSet()
        return DIManager.getAppComponent().cartRepository.shoppingCartValue?.items.orEmpty().filter { it.id in hazardousIds }
    }

    /** The chosen shipping bundle no longer carries the lines' shipping rules. */
    @JvmStatic
    fun removeOrderItemsFromShippingBundle() {
        CheckoutRequestUtils.getCurrentCheckoutShippingBundle()?.let {
            it.orderItems = null
            CheckoutRequestUtils.updateCurrentShippingBundle(it)
        }
    }
}
