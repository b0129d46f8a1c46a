/*
 * Captures a product and a size as a (Trackeable) -> Unit value, and invoking it calls the
 * client's size-clicked handler with both.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.bo.product.SizeBO

internal class OnProductDetailSelectedSizeClicked(val product: ProductBundleBO, val size: SizeBO) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onProductDetailSelectedSizeClicked(product, size)
    }
}
