/*
 * Wraps the list of recently scanned products and passes that same list to onScreenRecentScans on
 * invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class AnalyticsHelperOnScreenRecentScans
    (private val productList: List<ProductBundleBO>) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenRecentScans(productList)
    }
}
