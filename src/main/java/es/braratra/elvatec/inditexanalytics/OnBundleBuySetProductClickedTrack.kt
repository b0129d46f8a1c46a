/*
 * Forwards the selected product, the current product, the procedence and the category path to
 * onBundleBuySetProductClicked on each invoke, in constructor order.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

class OnBundleBuySetProductClickedTrack(
    private val selectedProduct: ProductBundleBO,
    private val currentProduct: ProductBundleBO?,
    private val procedence: ProcedenceAnalyticList,
    private val categoryFullPath: String
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onBundleBuySetProductClicked(selectedProduct, currentProduct, procedence, categoryFullPath)
    }
}
