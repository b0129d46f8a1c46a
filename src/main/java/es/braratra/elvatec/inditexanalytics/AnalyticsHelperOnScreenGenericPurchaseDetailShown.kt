/*
 * Keeps a purchase procedence and, when called with a Trackeable, reports the purchase detail
 * screen using that stored value.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase

internal class AnalyticsHelperOnScreenGenericPurchaseDetailShown(
    private val procedence: ProcedenceAnalyticsPurchase
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenGenericPurchaseDetailShown(procedence)
    }
}
