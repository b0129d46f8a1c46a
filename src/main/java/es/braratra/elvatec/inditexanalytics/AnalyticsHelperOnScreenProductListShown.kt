/*
 * Function object for the product-list screen event: category, size, column flag, products and a
 * nullable position cap are captured once and passed as they are on every invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import es.braratra.elvatec.data.bo.CategoryBO

internal class AnalyticsHelperOnScreenProductListShown
    (private val category: CategoryBO, private val size: Int?, private val isFourColumns: Boolean?, private val products: List<ProductBundleBO>, private val maxPositionToTrack: Int?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenProductListShown(category, size, isFourColumns, products, maxPositionToTrack)
    }
}
