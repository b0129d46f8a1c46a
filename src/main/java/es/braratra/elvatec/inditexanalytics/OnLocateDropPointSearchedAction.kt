/*
 * Records a drop-point search by state, zip code, city and free search term, plus the origin and
 * the nullable isEmpty flag, and passes all six in the same order to onLocateDropPointSearched
 * when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class OnLocateDropPointSearchedAction(
        private val state: String,
        private val zipCode: String,
        private val city: String,
        private val searchTerm: String,
        private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint,
        private val isEmpty: Boolean?
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onLocateDropPointSearched(state, zipCode, city, searchTerm, procedenceAnalyticsLocateStoreDropPoint, isEmpty)
    }

}
