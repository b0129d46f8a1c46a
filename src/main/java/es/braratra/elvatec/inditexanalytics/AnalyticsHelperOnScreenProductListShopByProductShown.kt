/*
 * Holds a category, its products and a tracking cap, then forwards them unchanged to
 * onScreenProductListShopByProductShown of whichever Trackeable the function is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import es.braratra.elvatec.data.bo.CategoryBO

internal class AnalyticsHelperOnScreenProductListShopByProductShown
    (private val category: CategoryBO, private val products: List<ProductBundleBO>, private val maxPositionToTrack: Int?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenProductListShopByProductShown(category, products, maxPositionToTrack)
    }
}
