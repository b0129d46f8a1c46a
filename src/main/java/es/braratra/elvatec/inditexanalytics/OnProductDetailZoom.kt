/*
 * Holds an image url, the product and an optional vertical position. A null position goes to the
 * client unchanged.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class OnProductDetailZoom(val url: String, val product: ProductBundleBO, val verticalPosition: Int?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailZoom(url, product, verticalPosition)
    }
}
