/*
 * Keeps a store id, a nullable procedence and a part number, and forwards them to the client's
 * how-to-go callback each time the function runs.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMapHowToGoClicked1(
    private val storeId: String,
    private val procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
    private val partNumber: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMapHowToGoClicked(storeId, procedence, partNumber)
    }
}
