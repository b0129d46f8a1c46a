/*
 * Stateless singleton whose invoke calls onSearchPhysicalStoreZeroResults on the given Trackeable,
 * with no arguments.
 */
package es.braratra.elvatec.inditexanalytics

object OnSearchPhysicalStoreZeroResults : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSearchPhysicalStoreZeroResults()
    }
}
