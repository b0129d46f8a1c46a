/*
 * Captures a procedence, a shipping screen, an id and a part number, all non-null, and forwards
 * the four values in exactly that order to the client's store-or-drop-point selection callback on
 * each invocation.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import es.braratra.elvatec.inditexanalytics.enums.ShippingScreen
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMapSelectedStoreDropPoint1(
    private val procedence: ProcedenceAnalyticsLocateStoreDropPoint,
    private val shippingScreen: ShippingScreen,
    private val id: String,
    private val partNumber: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMapSelectedStoreDropPoint(procedence, shippingScreen, id, partNumber)
    }
}
