/*
 * A singleton with no state that, when invoked, calls the Trackeable's go-to-searcher callback.
 */
package es.braratra.elvatec.inditexanalytics

internal object OnHomeGoToSearcherClickedAction: (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onHomeGoToSearcherClicked()
    }
}
