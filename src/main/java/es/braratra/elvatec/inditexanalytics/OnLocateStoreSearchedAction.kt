/*
 * Mirrors the drop-point search action with an extra trailing partNumber; invoking it on a
 * Trackeable calls onLocateStoreSearched with the seven values in constructor order.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint

internal class OnLocateStoreSearchedAction(
        private val state: String,
        private val zipCode: String,
        private val city: String,
        private val searchTerm: String,
        private val procedenceAnalyticsLocateStoreDropPoint: ProcedenceAnalyticsLocateStoreDropPoint,
        private val isEmpty: Boolean?,
        private val partNumber: String
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        // The arguments are positional and four of them are Strings, so swapping state, zipCode,
        // city or searchTerm here would still compile.
        client.onLocateStoreSearched(state, zipCode, city, searchTerm, procedenceAnalyticsLocateStoreDropPoint, isEmpty, partNumber)
    }

}
