/*
 * Carries the state of a scrolled search result list (the first visible index, the item list, the
 * two position limits and the term) and forwards it to a Trackeable when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * Params: firstVisible, itemList, lastPositionToTrack, searchTerm, maxPositionToTrack
 */
class OnSearchProductListScrolled(
        private val firstVisible: Int?,
        private val itemList: List<ProductBundleBO>?,
        private val lastPositionToTrack: Int?,
        private val searchTerm: String?,
        private val maxPositionToTrack: Int?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        // No position arithmetic happens here; every value, null ones included, reaches the
        // Trackeable unchanged.
        trackableClient.onSearchProductListScrolled(firstVisible, itemList, lastPositionToTrack, searchTerm, maxPositionToTrack)
    }
}
