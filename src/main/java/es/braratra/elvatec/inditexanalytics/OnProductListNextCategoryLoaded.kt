/*
 * Wraps a category and, when invoked with a Trackeable, reports that this next category was
 * loaded.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListNextCategoryLoaded(val category: CategoryBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListNextCategoryLoaded(category)
    }
}
