/*
 * Argument-free singleton event; invoking it calls onAddCardClicked on the client.
 */
package es.braratra.elvatec.inditexanalytics

object OnAddCardClickedTrack: (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onAddCardClicked()
    }
}
