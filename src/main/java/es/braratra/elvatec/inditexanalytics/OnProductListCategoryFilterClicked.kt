/*
 * Wraps a category and, when invoked with a Trackeable, reports the category-filter click for it.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListCategoryFilterClicked(val category: CategoryBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListCategoryFilterClicked(category)
    }
}
