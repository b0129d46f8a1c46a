/*
 * Holds the shipping screen plus the store and drop-point context of a locate event, and forwards
 * all six values to a client's locate callback on invocation.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.StockManagerBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen

internal class AnalyticsHelperOnScreenLocateStoreDropShown(
        private val shippingScreen: ShippingScreen,
        private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint,
        private val storeNumber: Int?,
        private val stockManager: StockManagerBO?,
        private val categoryFullPath: String?,
        private val partNumber: String?) : (Trackeable) -> Unit {

    /**
     * The shipping screen goes first, ahead of the same five values the store list helpers pass,
     * and the nullable ones are not checked here.
     */
    override fun invoke(client: Trackeable) {
        client.onScreenLocateStoreDropShown(
                shippingScreen, procedenceAnalyticsLocateStoreDropPoint, storeNumber, stockManager, categoryFullPath,
                partNumber)
    }
}
