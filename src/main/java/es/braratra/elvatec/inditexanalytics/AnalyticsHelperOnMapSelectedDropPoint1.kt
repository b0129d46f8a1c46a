/*
 * Captures a non-null procedence, a drop point id and a part number, and passes them, procedence
 * first, to the client's drop-point selection callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.inditexanalytics.enums.ProcedenceAnalyticsLocateStoreDropPoint
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMapSelectedDropPoint1(
    private val procedence: ProcedenceAnalyticsLocateStoreDropPoint,
    private val id: String,
    private val partNumber: String
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMapSelectedDropPoint(procedence, id, partNumber)
    }
}
