/*
 * Wraps a category and, when invoked with a Trackeable, reports that this previous category was
 * loaded.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListPreviousCategoryLoaded(val category: CategoryBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListPreviousCategoryLoaded(category)
    }
}
