/*
 * Stores a purchase procedence so the purchases screen event can be fired on any client passed to
 * invoke.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsPurchase

internal class AnalyticsHelperOnScreenGenericPurchasesShown(
        private val procedence: ProcedenceAnalyticsPurchase) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenGenericPurchasesShown(procedence)
    }
}
