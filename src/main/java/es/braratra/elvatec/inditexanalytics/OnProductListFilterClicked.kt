/*
 * Wraps a category and, when applied to a Trackeable, reports the filter click for it.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListFilterClicked(val category: CategoryBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListFilterClicked(category)
    }
}
