/*
 * Pairs a required cart item with an optional shop cart and hands both to the Trackeable's
 * undo-wishlist callback on invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO

internal class AnalyticsHelperUndoAddToWishlistFromCart(
    private val cartItem: CartItemBO,
    private val shopCart: ShopCartBO?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onUndoAddToWishlistFromCart(cartItem, shopCart)
}
