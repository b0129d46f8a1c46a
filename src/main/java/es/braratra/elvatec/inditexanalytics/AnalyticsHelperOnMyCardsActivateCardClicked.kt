/*
 * Holds a card type string and passes it to the client's activate-card event each time the
 * function is applied.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyCardsActivateCardClicked` event
 */
internal class AnalyticsHelperOnMyCardsActivateCardClicked(private val cardType: String) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyCardsActivateCardClicked(cardType)
}
