/*
 * A stateless singleton that calls onGiftCardActivateCardClicked on whichever Trackeable it
 * receives.
 */
package es.braratra.elvatec.inditexanalytics

internal object GiftCardActivateCardClickedLambda : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardActivateCardClicked()
    }
}
