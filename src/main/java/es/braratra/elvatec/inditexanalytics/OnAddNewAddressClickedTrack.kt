/*
 * Argument-free singleton event; invoking it calls onAddNewAddressClicked on the client.
 */
package es.braratra.elvatec.inditexanalytics

object OnAddNewAddressClickedTrack: (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onAddNewAddressClicked()
    }
}
