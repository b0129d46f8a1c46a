/*
 * Wraps one product and, when applied to a Trackeable client, reports the info click for it.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class OnProductDetailShowInfoClicked(val product: ProductBundleBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductDetailShowInfoClicked(product)
    }
}
