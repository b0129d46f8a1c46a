/*
 * Holds a possibly null category and passes it to the client's menu expand-icons callback when
 * invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMenuPageExpandIconsClicked1(
    private val category: CategoryBO?
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMenuPageExpandIconsClicked(category)
    }
}
