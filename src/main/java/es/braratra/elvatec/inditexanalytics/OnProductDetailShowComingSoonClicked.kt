/*
 * Has the same shape as the back-soon event: a product plus a size name, forwarded to the client's
 * coming-soon handler.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class OnProductDetailShowComingSoonClicked(val product: ProductBundleBO, val sizeName: String) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailShowComingSoonClicked(product, sizeName)
    }
}
