/*
 * Captures the search term and the clicked product bundle, and passes both, term first, to the
 * client's most-searched bundle callback when invoked.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.product.ProductBundleBO
import kotlin.jvm.internal.Lambda

@Suppress("ClassName")
internal class AnalyticsHelperOnMostSearchedBundleClicked1(
    private val searchTerm: String,
    private val productBundle: ProductBundleBO
) : Lambda<Unit>(1), Function1<Trackeable, Unit> {
    override fun invoke(client: Trackeable) {
        client.onMostSearchedBundleClicked(searchTerm, productBundle)
    }
}
