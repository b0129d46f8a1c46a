/*
 * Wraps a lookbook product click as a function that, when invoked with a Trackeable client, passes
 * the captured product bundle and nullable category to that client.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnLookBookProductClicked1(
    private val product: ProductBundleBO,
    private val category: CategoryBO?
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onLookBookProductClicked(product, category)
    }
}
