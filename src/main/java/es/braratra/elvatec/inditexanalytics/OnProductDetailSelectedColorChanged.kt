/*
 * Holds a product and a color, and when invoked passes both, in that order, to the given
 * Trackeable client.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ColorBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class OnProductDetailSelectedColorChanged(val product: ProductBundleBO, val color: ColorBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailSelectedColorChanged(product, color)
    }
}
