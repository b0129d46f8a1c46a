/*
 * Bundles the category, grid size, column flag, shown products and maxPositionToTrack. Only the
 * category is non-null, and all five values go to the client unchanged, in constructor order.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListImpressionsShown(val category: CategoryBO, val size:Int?, val fourColumns: Boolean?, val products: List<ProductBundleBO>?, val maxPositionToTrack: Int?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListImpressionsShown(category, size, fourColumns, products, maxPositionToTrack)
    }
}
