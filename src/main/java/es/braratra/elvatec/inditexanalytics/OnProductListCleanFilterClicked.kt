/*
 * Uses the same arguments as the add-filter event (nullable filters, category, nullable sort), but
 * forwards them to the client's clean-filter handler instead.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.AttributeBO

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListCleanFilterClicked(val selectedFilters: List<AttributeBO>?, val category: CategoryBO, val selectedSort: String?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListCleanFilterClicked(selectedFilters, category, selectedSort)
    }
}
