/*
 * Stores a possibly null product and search term for a search bundle click, and forwards both to a
 * Trackeable when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * Params: product, searchTerm
 */
class OnSearchBundleClicked (
        private val product: ProductBundleBO?,
        private val searchTerm: String?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSearchBundleClicked(product, searchTerm)
    }
}
