/*
 * Bundles cart items, event info and payment bundle for a gift list checkout; address, invoice and
 * vatin are optional.
 */
package es.braratra.elvatec.data.bo.wishlist

import es.braratra.elvatec.data.bo.CartItemBO
import es.braratra.elvatec.data.bo.PaymentBundleBO

data class GiftListCheckoutRequestBO(
    val cartItemList: List<CartItemBO>,
    val eventInfo: EventInfoBO,
    val paymentBundle: PaymentBundleBO,
    var addressId: String? = null,
    var invoice: String? = null,
    var vatin: String? = null
)
