/*
 * Holds a product bundle given at construction and forwards it to onContinueSetPurchaseClicked on
 * each Trackeable it is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class ContinueSetPurchaseClickedLambda(private val product: ProductBundleBO) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onContinueSetPurchaseClicked(product)
    }
}
