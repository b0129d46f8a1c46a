/*
 * Mirrors the next-product event: product, category and ProcedenceAnalyticList are captured and
 * then forwarded, in that order, to the client's previous-product handler when this object is
 * invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticList

internal class OnProductDetailShowPreviousProduct(val product: ProductBundleBO, val category: CategoryBO, val procedence: ProcedenceAnalyticList) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailShowPreviousProduct(product, category, procedence)
    }
}
