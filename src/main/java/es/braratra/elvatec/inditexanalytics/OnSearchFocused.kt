/*
 * Stateless singleton whose invoke calls onSearchFocused on the given Trackeable, with no
 * arguments.
 */
package es.braratra.elvatec.inditexanalytics

object OnSearchFocused : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        trackableClient.onSearchFocused()
    }
}
