/*
 * Passes the stored cardType string to onActivateCardSuccess whenever it is invoked.
 */
package es.braratra.elvatec.inditexanalytics

class OnActivateCardSuccessTrack(
    private val cardType: String
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onActivateCardSuccess(cardType)
    }
}
