/*
 * Reports a related-product click to the given Trackeable, passing the nullable product bundle and
 * category cross-type string unchanged.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

internal class AnalyticsHelperRelatedProductClicked(
    private val product: ProductBundleBO?,
    private val categoryCrossType: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onRelatedProductClicked(product, categoryCrossType)
}
