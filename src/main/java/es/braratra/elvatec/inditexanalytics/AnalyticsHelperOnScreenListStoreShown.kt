/*
 * Captures a store list event's procedence, store number, stock manager, category path and part
 * number, and replays them on a client when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class AnalyticsHelperOnScreenListStoreShown(
    private val  procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint,
    private val storeNumber: Int?,
    private val stockManager: StockManagerBO?,
    private val categoryFullPath: String?,
    private val partNumber: String?
) : (Trackeable) -> Unit {

    /**
     * The argument order must match the client method's parameter order, and null values pass
     * through unchanged.
     */
    override fun invoke(client: Trackeable) {
        client.onScreenListStoreShown(
                procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath, partNumber)
    }
}
