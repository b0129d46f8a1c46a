/*
 * Bundles an order's address, carts, user, wallet order and monetary, tax and date values into one
 * immutable value that travels as a single argument.
 */
package es.braratra.elvatec.inditexanalytics.dto

import es.braratra.elvatec.data.bo.AddressBO
import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.UserBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.data.bo.WishCartBO

/**
 * Only wishCart, isPaymentUsedForWallet, cartManagerTotal and formattedTotalProductPrice are
 * non-null; every other field may be absent. As a data class it gets equals, hashCode and copy
 * over all sixteen fields.
 */
data class OrderConfirmationParams(
        val address: AddressBO?,
        val isPaymentUsedForWallet: Boolean,
        val checkoutRequest: CheckoutRequestBO?,
        val shopCart: ShopCartBO?,
        val wishCart: WishCartBO,
        val cartManagerTotal: Double,
        val formattedTotalProductPrice: Float,
        val instalmentsType: String?,
        val totalAdjustment: String?,
        val totalGiftCardAmount: String?,
        val totalTax: String?,
        val totalShipping: String?,
        val date: String?,
        val time: String?,
        val user: UserBO?,
        val order: WalletOrderBO?
)
