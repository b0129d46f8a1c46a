/*
 * Holds an amount string, a card type and a product bundle; invoking it with a Trackeable forwards
 * all three, in that order, to its add-to-cart success callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType

internal class OnGiftCardBuyAddCardToCartSuccessAction(
    private val amount: String,
    private val cardType: GiftCardType,
    private val giftCard: ProductBundleBO,
): (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onGiftCardBuyAddCardToCartSuccess(amount, cardType, giftCard)
    }
}
