/*
 * Argument-free singleton event; invoking it calls onBalanceGiftCard on the client.
 */
package es.braratra.elvatec.inditexanalytics

object OnBalanceGiftCardTrack: (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onBalanceGiftCard()
    }
}
