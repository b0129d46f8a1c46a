/*
 * Captures a purchase item and a ProcedenceAnalyticsPurchase value, either of which may be null,
 * and passes both unchanged to the Trackeable as a show-detail click on the purchases screen.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.contract.MyPurchaseItem
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase

internal class AnalyticsHelperPurchasesGenericShowDetailClicked(
    private val item: MyPurchaseItem?,
    private val procedence: ProcedenceAnalyticsPurchase?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onPurchasesGenericShowDetailClicked(item, procedence)
}
