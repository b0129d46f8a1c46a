/*
 * Stores the sizes shown for a product's stock with its optional category path and hands all
 * three, unchanged, to onScreenProductStockSizeShown on the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.SizeBO

import es.braratra.elvatec.data.bo.product.ProductBO

internal class AnalyticsHelperOnScreenProductStockSizeShown
    (private val categoryFullPath: String?, private val product: ProductBO, private val sizes: List<SizeBO>) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenProductStockSizeShown(categoryFullPath, product, sizes)
    }
}
