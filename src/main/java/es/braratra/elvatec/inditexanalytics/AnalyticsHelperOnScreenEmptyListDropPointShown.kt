/*
 * Captures the procedence value once and, when invoked with a Trackeable client, forwards it to
 * that client's empty drop-point list callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class AnalyticsHelperOnScreenEmptyListDropPointShown(
    private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenEmptyListDropPointShown(procedenceAnalyticsLocateStoreDropPoint)
    }
}
