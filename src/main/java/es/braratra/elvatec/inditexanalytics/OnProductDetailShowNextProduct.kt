/*
 * Captures the product, its category and a ProcedenceAnalyticList value, then passes all three, in
 * that order, to the client's next-product handler when invoked. The order must match that
 * handler's parameters.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

internal class OnProductDetailShowNextProduct(val product: ProductBundleBO, val category: CategoryBO, val procedence: ProcedenceAnalyticList) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailShowNextProduct(product, category, procedence)
    }
}
