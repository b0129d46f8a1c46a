/*
 * Holds a nullable product bundle and reports it as a wish-list click to the Trackeable it is
 * invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class AnalyticsHelperProductWishListClicked(private val product: ProductBundleBO?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onProductWishListClicked(product)
}
