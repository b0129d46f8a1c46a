/*
 * Wraps the most-searched product click as a function over Trackeable, keeping the term and
 * product until invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * Analytics Helper for `onMostSearchedProductClicked` event
 */
internal class AnalyticsHelperOnMostSearchedProductClicked(private val searchTerm: String,
                                                  private val product: ProductBundleBO) : (Trackeable) -> Unit {

    /**
     * Forwards both values as stored.
     */
    override fun invoke(client: Trackeable) = client.onMostSearchedProductClicked(searchTerm, product)
}
