/*
 * Holds a gift card type and a server error; invoking it with a Trackeable forwards both to its
 * buy-flow server error callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.dto.ServerError
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType

internal class OnGiftCardBuyServerErrorAction(
    private val cardType: GiftCardType,
    private val error: ServerError
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardBuyServerError(cardType, error)
    }
}
