/*
 * Packs a product-detail screen event into a function object: the five values are fixed at
 * construction and forwarded unchanged, in the same order, to each Trackeable passed to invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

internal class AnalyticsHelperOnScreenProductDetailShown
    (private val product: ProductBundleBO, private val categoryFullPath: String?, private val hasStock: Boolean?, private val searchTerm: String?, private val procedence: ProcedenceAnalyticList) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenProductDetailShown(product, categoryFullPath, hasStock, searchTerm, procedence)
    }
}
