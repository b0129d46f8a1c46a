/*
 * Captures a product and a size name given as text, then hands both to the client's back-soon
 * handler when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class OnProductDetailShowBackSoonClicked(val product: ProductBundleBO, val sizeName: String) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailShowBackSoonClicked(product, sizeName)
    }
}
