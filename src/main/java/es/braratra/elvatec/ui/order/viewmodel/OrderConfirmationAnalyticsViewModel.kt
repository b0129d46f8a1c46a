/*
 * Forwards order confirmation screen events to AnalyticsHelper without keeping any state, so each
 * method is one direct call.
 */
package es.braratra.elvatec.ui.order.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.CheckoutRequestBO
import es.braratra.elvatec.data.bo.ShopCartBO
import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.util.generateOrderConfirmationParams
import es.braratra.elvatec.util.isWalletSetUp

class OrderConfirmationAnalyticsViewModel : ViewModel() {

    @JvmOverloads
    fun onOrderReceived(order: WalletOrderBO? = null, shopCart: ShopCartBO?, checkoutRequestBO: CheckoutRequestBO?) {
        // isWalletSetUp is read at the moment of each call.
        AnalyticsHelper.trackScreenOrderConfirmation(generateOrderConfirmationParams(isWalletSetUp, order, shopCart, checkoutRequestBO))
    }

    fun onContinueShoppingButtonClicked() {
        AnalyticsHelper.onConfirmationContinueShoppingClicked()
    }

    fun onSaveButtonClicked(shopCart: ShopCartBO?) {
        // A null cart or a null id sends null rather than a string.
        AnalyticsHelper.onSaveConfirmationClicked(shopCart?.id?.toString())
    }

    fun onCancelButtonClicked(shopCart: ShopCartBO?) {
        AnalyticsHelper.onConfirmationCancelOrderClicked(shopCart?.id?.toString(), shopCart?.status)
    }

    fun onMyPurchasesButtonClicked() {
        AnalyticsHelper.onConfirmationMyPurchasesClicked()
    }

}
