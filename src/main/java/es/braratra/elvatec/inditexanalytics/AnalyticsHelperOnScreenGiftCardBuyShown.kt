/*
 * Captures the card type and an optional product bundle, then sends both to a client's gift card
 * purchase callback when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import es.braratra.elvatec.inditexanalytics.enums.GiftCardType

internal class AnalyticsHelperOnScreenGiftCardBuyShown(
        private val cardType: GiftCardType,
        private val giftCard: ProductBundleBO?
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenGiftCardBuyShown(cardType, giftCard)
    }
}
