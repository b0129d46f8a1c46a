/*
 * Captures a wish-list removal (the item and where the click came from) as a function of
 * Trackeable; unlike the add action, it carries no category path.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick

internal class OnItemRemovedFromWishListAction(
        private val cartItem: CartItemBO,
        private val procedenceAnalytic: ProcedenceAnalyticClick
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onItemRemovedFromWishList(cartItem, procedenceAnalytic)
    }

}
