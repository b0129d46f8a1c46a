/*
 * Holds a non-null cart item and a nullable shop cart, and forwards both to the Trackeable's undo
 * size-change callback when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.ShopCartBO

internal class AnalyticsHelperUndoCartItemSizeChanged (
    private val cartItem: CartItemBO,
    private val shopCart: ShopCartBO?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onUndoCartItemSizeChanged (cartItem, shopCart)
}
