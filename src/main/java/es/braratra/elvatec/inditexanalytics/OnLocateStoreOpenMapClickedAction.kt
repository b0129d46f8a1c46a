/*
 * Works like the drop-point map action, but for a PhysicalStoreBO and with an extra part number;
 * invoking it on a Trackeable passes all four values to onLocateStoreOpenMapClicked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.PhysicalStoreBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class OnLocateStoreOpenMapClickedAction(
        private val physicalStore: PhysicalStoreBO,
        private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint,
        private val isEmpty: Boolean?,
        private val partNumber: String
): (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLocateStoreOpenMapClicked(physicalStore, procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber)
    }

}
