/*
 * Holds a gift card type and, when invoked, forwards it to the Trackeable's card-clicked callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.GiftCardType

internal class OnGiftCardBuyCardClickedAction(
    private val cardType: GiftCardType
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardBuyCardClicked(cardType)
    }
}
