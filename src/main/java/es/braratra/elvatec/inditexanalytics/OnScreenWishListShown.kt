package es.braratra.elvatec.inditexanalytics

/**
 * Params: wishList
 */
class OnScreenWishListShown (
        private val wishList: List<*>?) : (Trackeable) -> Unit {

    /**
     * Passes the held list reference, not a copy; null is allowed.
     */
    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onScreenWishListShown(wishList)
    }

}
