/*
 * Stateless singleton whose invoke calls onSearchScanEventCLick on the given Trackeable, with no
 * arguments.
 */
package es.braratra.elvatec.inditexanalytics

object OnSearchScanEventCLick : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSearchScanEventCLick()
    }
}
