/*
 * Captures a card type string and forwards it to the client's remove-card event when invoked.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyCardsRemoveCardClicked` event
 */
internal class AnalyticsHelperOnMyCardsRemoveCardClicked(private val cardType: String) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyCardsRemoveCardClicked(cardType)
}
