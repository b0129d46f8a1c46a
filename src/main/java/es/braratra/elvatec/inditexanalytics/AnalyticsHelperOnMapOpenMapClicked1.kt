/*
 * Holds a store id, an optional procedence and a part number, and passes them to the client's
 * open-map callback whenever the function is invoked on a Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMapOpenMapClicked1(
    private val storeId: String,
    private val procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
    private val partNumber: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMapOpenMapClicked(storeId, procedence, partNumber)
    }
}
