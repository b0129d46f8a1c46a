/*
 * Holds a search term and bundle as a (Trackeable) -> Unit function, so the event can be sent to a
 * client later.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * Analytics Helper for `onMostSearchedBundleClickedAfterZeroResultSearch` event
 */
internal class AnalyticsHelperOnMostSearchedBundleClickedAfterZeroResultSearch(
        private val searchTerm: String,
        private val productBundle: ProductBundleBO) : (Trackeable) -> Unit {

    /**
     * Passes both stored values unchanged, in constructor order.
     */
    override fun invoke(client: Trackeable) = client.onMostSearchedBundleClickedAfterZeroResultSearch(searchTerm, productBundle)
}
