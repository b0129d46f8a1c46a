/*
 * Stores the procedence once and reports a populated drop-point list to each Trackeable it is
 * invoked with, reusing the same value.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class AnalyticsHelperOnScreenListDropPointShown(
    private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenListDropPointShown(procedenceAnalyticsLocateStoreDropPoint)
    }
}
