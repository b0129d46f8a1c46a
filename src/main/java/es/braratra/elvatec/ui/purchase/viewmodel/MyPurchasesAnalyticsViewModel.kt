/*
 * Turns purchase-list screen views and clicks into AnalyticsHelper events, one call per method. It
 * keeps no state, so the methods can be called in any order.
 */
package es.braratra.elvatec.ui.purchase.viewmodel

import androidx.lifecycle.ViewModel

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase

class MyPurchasesAnalyticsViewModel : ViewModel() {

    fun onResume(procedence: ProcedenceAnalyticsPurchase) {
        AnalyticsHelper.onScreenGenericPurchasesShown(procedence)
    }

    /**
     * The item may be null and is passed on unchanged together with where the screen was opened
     * from.
     */
    fun onShowDetailClicked(
        item: MyPurchaseItem?,
        procedence: ProcedenceAnalyticsPurchase
    ) {
        AnalyticsHelper.onPurchasesGenericShowDetailClicked(item, procedence)
    }

    fun onShowStatusClicked() {
        AnalyticsHelper.onMyPurchasesShowStatusClicked()
    }

    fun onScanTicketClicked() {
        AnalyticsHelper.onMyPurchasesScanTicketClicked()
    }
}
