/*
 * Holds an optional search term and passes it to onSearchedScrollEndOfPage on the Trackeable given
 * to invoke.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Params: searchTerm
 */
class OnSearchedScrollEndOfPage (
        private val searchTerm: String?) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSearchedScrollEndOfPage(searchTerm)
    }
}
