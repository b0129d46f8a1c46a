/*
 * Captures the user, cart, wish cart and shipping state for a summary screen event, and replays
 * them onto a Trackeable when the instance is invoked as a function.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.ShippingBundleBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WishCartBO

/**
 * Params: user, isPaymentUsedForWallet, isSaved, shippingBundleBO, cartItemCount, shopCart, wishCart
 */
class OnScreenSummaryShown(
        private val user: UserBO,
        private val isPaymentUsedForWallet: Boolean?,
        private val isSaved: Boolean?,
        private val shippingBundleBO: ShippingBundleBO?,
        private val cartItemCount: Int?,
        private val shopCart: ShopCartBO?,
        private val wishCart: WishCartBO?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        // Arguments go out in constructor order; only user is non-null, and the other six may be
        // null and are not checked here.
        trackableClient.onScreenSummaryShown(user, isPaymentUsedForWallet, isSaved, shippingBundleBO, cartItemCount, shopCart, wishCart)
    }

}
