/*
 * Forwards the cart items, a separately supplied count and the cart to
 * onAllProductRemovedFromCart. The count is not derived from the list, and any of the three may be
 * null.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO

class OnAllProductRemovedFromCartTrack(
    private val cartItems: List<CartItemBO>?,
    private val cartItemCount: Int?,
    private val shopCart: ShopCartBO?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onAllProductRemovedFromCart(cartItems, cartItemCount, shopCart)
    }
}
