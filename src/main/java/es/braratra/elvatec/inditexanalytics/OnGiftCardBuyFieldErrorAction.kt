/*
 * Holds a gift card type and a field error; invoking it with a Trackeable forwards both to its
 * buy-flow field error callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ErrorField
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType

internal class OnGiftCardBuyFieldErrorAction(
    private val cardType: GiftCardType,
    private val error: ErrorField
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardBuyFieldError(cardType, error)
    }
}
