/*
 * Holds a non-null procedence, a store id and a part number, and delivers them, procedence first,
 * to the client's store-selection callback when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMapSelectedStore1(
    private val procedence: ProcedenceAnalyticsLocateStoreDropPoint,
    private val id: String,
    private val partNumber: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMapSelectedStore(procedence, id, partNumber)
    }
}
