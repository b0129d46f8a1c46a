/*
 * Keeps an optional wish list and, when invoked, passes that same list reference, not a copy, to a
 * Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CartItemBO

/**
 * Params: wishList
 */
class OnScreenWishListShown (
        private val wishList: List<CartItemBO>?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onScreenWishListShown(wishList)
    }

}
