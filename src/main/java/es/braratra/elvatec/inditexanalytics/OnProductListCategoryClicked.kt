/*
 * Wraps a category and, when applied to a Trackeable, reports the click on that category.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListCategoryClicked(val category: CategoryBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListCategoryClicked(category)
    }
}
