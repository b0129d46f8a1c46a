/*
 * Wraps one slid product in a function object that, given a Trackeable, reports the slide for it.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class OnProductDetailProductSlided(val product: ProductBundleBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailProductSlided(product)
    }
}
