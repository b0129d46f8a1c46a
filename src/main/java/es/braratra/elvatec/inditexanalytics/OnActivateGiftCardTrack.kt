/*
 * Argument-free singleton event; invoking it calls onActivateGiftCard on the client.
 */
package es.braratra.elvatec.inditexanalytics

object OnActivateGiftCardTrack: (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onActivateGiftCard()
    }
}
