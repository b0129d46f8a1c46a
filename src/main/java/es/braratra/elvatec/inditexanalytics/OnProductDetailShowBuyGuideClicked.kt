/*
 * Wraps one product, so that invoking the object with a Trackeable reports the buy-guide click for
 * it.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class OnProductDetailShowBuyGuideClicked(val product: ProductBundleBO) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onProductDetailShowBuyGuideClicked(product)
    }
}
