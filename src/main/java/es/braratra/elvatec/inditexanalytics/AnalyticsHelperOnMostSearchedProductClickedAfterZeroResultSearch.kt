/*
 * Stores a search term and product, and replays them on whichever Trackeable this function object
 * is later applied to.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * Analytics Helper for `onMostSearchedProductClickedAfterZeroResultSearch` event
 */
internal class AnalyticsHelperOnMostSearchedProductClickedAfterZeroResultSearch(
        private val searchTerm: String,
        private val product: ProductBundleBO) : (Trackeable) -> Unit {

    /**
     * No checks; values pass through unchanged.
     */
    override fun invoke(client: Trackeable) = client.onMostSearchedProductClickedAfterZeroResultSearch(searchTerm, product)
}
