/*
 * Stores a store id, an optional procedence and a part number, and hands all three, in that order,
 * to the client's add-favourite callback whenever the function is invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMapAddFavouriteClicked1(
    private val storeId: String,
    private val procedence: ProcedenceAnalyticsLocateStoreDropPoint?,
    private val partNumber: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMapAddFavouriteClicked(storeId, procedence, partNumber)
    }
}
