/*
 * Holds a product reference and the shop cart from which a coming-soon notification succeeded, and
 * forwards both to a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.ShopCartBO

internal class SuccessComingSoonNotificationFromCartTrack(
    private val reference: String,
    private val shopCart: ShopCartBO
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSuccessComingSoonNotificationFromCart(reference, shopCart)
}
