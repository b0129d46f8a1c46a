/*
 * Captures the shipping screen, the procedence for locating a store drop point and an optional
 * part number, and forwards all three to onScreenSearchDropPointShown without checking the null
 * part number.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen

internal class AnalyticsHelperOnScreenSearchDropPointShown
    (private val shippingScreen: ShippingScreen, private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint, private val partNumber: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenSearchDropPointShown(shippingScreen, procedenceAnalyticsLocateStoreDropPoint, partNumber)
    }
}
