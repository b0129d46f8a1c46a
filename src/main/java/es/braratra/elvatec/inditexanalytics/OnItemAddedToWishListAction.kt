/*
 * Captures a wish-list add (the item, where the click came from and the category path) as a
 * function of Trackeable, so the event can be built once and applied to a client later.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticClick

internal class OnItemAddedToWishListAction(
        private val cartItem: CartItemBO,
        private val procedenceAnalytic: ProcedenceAnalyticClick,
        private val categoryFullPath: String
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onItemAddedToWishList(cartItem, procedenceAnalytic, categoryFullPath)
    }

}
