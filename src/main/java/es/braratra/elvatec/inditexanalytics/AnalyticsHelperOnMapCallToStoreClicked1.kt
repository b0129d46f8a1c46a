/*
 * Keeps a store id, a nullable procedence and a part number so that invoking it with a Trackeable
 * client reports a call-to-store click with those values.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMapCallToStoreClicked1(
    private val storeId: String,
    private val procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
    private val partNumber: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMapCallToStoreClicked(storeId, procedence, partNumber)
    }
}
