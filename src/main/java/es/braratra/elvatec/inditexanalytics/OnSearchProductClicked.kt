/*
 * Records a search result click: the constructor keeps the product, search term, user session DTO,
 * endpoint and language, and invoke passes all five, each possibly null, to a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.data.dto.response.ColbensonUserSessionDTO

/**
 * Params: product, searchTerm, userSession, colbensonEndpoint, lang
 */
class OnSearchProductClicked (
        private val product: ProductBundleBO?,
        private val searchTerm: String?,
        private val userSession: ColbensonUserSessionDTO?,
        private val colbensonEndpoint: String?,
        private val lang: String?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        // The argument order must match the parameters of the Trackeable method.
        trackableClient.onSearchProductClicked(product, searchTerm, userSession, colbensonEndpoint, lang)
    }
}
