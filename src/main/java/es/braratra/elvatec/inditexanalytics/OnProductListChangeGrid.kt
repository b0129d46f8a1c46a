/*
 * Carries an optional grid size and an optional four-column flag alongside the category. Nulls
 * reach the client as they are.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListChangeGrid(val gridProducts: Int?, val isFourColumns: Boolean?, val category: CategoryBO) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListChangeGrid(gridProducts, isFourColumns, category)
    }
}
