/*
 * Captures a store id, an optional procedence and a part number, and forwards them in the same
 * order to the client's drop-favourite callback when the function is invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMapDropFavouriteClicked1(
    private val storeId: String,
    private val procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
    private val partNumber: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMapDropFavouriteClicked(storeId, procedence, partNumber)
    }
}
