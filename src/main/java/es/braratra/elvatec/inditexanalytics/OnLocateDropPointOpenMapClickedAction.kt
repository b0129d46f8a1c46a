/*
 * Stores a drop point, the locate-screen origin and a nullable isEmpty flag, then passes them to
 * onLocateDropPointOpenMapClicked on the Trackeable it is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.DropPointBO
import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class OnLocateDropPointOpenMapClickedAction(
        private val dropPoint: DropPointBO,
        private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint,
        private val isEmpty: Boolean?
) : (Trackeable) -> Unit {

    /**
     * isEmpty is handed on as it is, null included.
     */
    override fun invoke(client: Trackeable) {
        client.onLocateDropPointOpenMapClicked(dropPoint, procedenceAnalyticsLocateStoreDropPoint, isEmpty)
    }

}
