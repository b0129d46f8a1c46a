/*
 * Passes the locate origin, the nullable isEmpty flag and the part number to
 * onLocateStoreShowMapClicked; it holds no store or search data.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class OnLocateStoreShowMapClickedAction(
        private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint,
        private val isEmpty: Boolean?,
        private val partNumber: String
): (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLocateStoreShowMapClicked(procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber)
    }

}
