/*
 * Turns purchase-detail screen views and actions into AnalyticsHelper events, one call per method.
 * It holds no state, and the order of calls does not matter.
 */
package es.braratra.elvatec.ui.purchase.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.WalletOrderBO
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase

class PurchaseDetailAnalyticsViewModel : ViewModel() {

    fun onResume(procedence: ProcedenceAnalyticsPurchase) {
        AnalyticsHelper.onScreenGenericPurchaseDetailShown(procedence)
    }

    fun onElectronicTicketClicked(purchaseNumber: String) {
        AnalyticsHelper.onMyPurchasesTicketClicked(purchaseNumber)
    }

    fun onRepaySelected() {
        AnalyticsHelper.onRepaySelected()
    }

    fun onReturnOrderClicked(
        purchaseNumber: String,
        procedence: ProcedenceAnalyticsPurchase
    ) {
        AnalyticsHelper.onReturnOrderClicked(purchaseNumber, procedence)
    }

    /**
     * The cancel-clicked event is sent only when this method is called, and it receives the whole
     * order rather than a purchase number.
     */
    fun onCancelOrderSuccess(
        order: WalletOrderBO,
        procedence: ProcedenceAnalyticsPurchase
    ) {
        AnalyticsHelper.onCancelOrderClicked(order, procedence)
    }

    fun onShowInvoiceClicked(
        purchaseNumber: String,
        procedence: ProcedenceAnalyticsPurchase
    ) {
        AnalyticsHelper.onShowInvoiceFromOrderClicked(purchaseNumber, procedence)
    }
}
