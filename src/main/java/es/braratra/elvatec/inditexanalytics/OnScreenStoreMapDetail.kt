/*
 * Holds the five arguments of a store map detail event and, when invoked as a (Trackeable) ->
 * Unit, forwards them to the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

/**
 * Params: procedence, id, partNumber, stockManager, categoryFullPath
 */
class OnScreenStoreMapDetail (
        private val procedence: ProcedenceAnalyticsLocateStoreDropPoint,
        private val id: String,
        private val partNumber: String,
        private val stockManager: StockManagerBO,
        private val categoryFullPath: String) : (Trackeable) -> Unit {

    override fun invoke(trackableClient: Trackeable) {
        // All five values are non-null and go out in constructor order, with no checks or
        // conversion.
        trackableClient.onScreenStoreMapDetail(procedence, id, partNumber, stockManager, categoryFullPath)
    }
}
