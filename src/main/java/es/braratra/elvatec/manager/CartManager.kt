package es.braratra.elvatec.manager

import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.PaymentDataBO
import es.braratra.elvatec.data.bo.ShopCartBO
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the user's current shop cart (as the last cart call returned it) and the checkout request
 * being filled in (shipping, payment).
 */
@Singleton
class CartManager @Inject constructor() {

    var shopCart: ShopCartBO? = null

    /**
     * The checkout request of the current purchase; made empty on first use.
     */
    val checkoutRequest: CheckoutRequestBO by lazy { CheckoutRequestBO() }

    val cartItemCount: Int
        get() = shopCart?.cartItemCount ?: 0

    /**
     * True when the user asked to keep the payment card in the wallet.
     */
    val isPaymentUsedForWallet: Boolean
        get() = checkoutRequest.walletCheckBox == true

    /**
     * Takes a payment out of the checkout request.
     */
    fun removePaymentData(paymentData: PaymentDataBO?) {
        checkoutRequest.paymentBundle?.paymentData?.remove(paymentData)
    }
}
