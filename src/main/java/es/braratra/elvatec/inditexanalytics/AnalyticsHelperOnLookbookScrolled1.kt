/*
 * Captures a nullable category and a nullable scroll percentage, then replays both unchanged to
 * whatever Trackeable client the function is invoked with.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnLookbookScrolled1(
    private val category: CategoryBO?,
    private val scrolledPercentage: Int?
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onLookbookScrolled(category, scrolledPercentage)
    }
}
