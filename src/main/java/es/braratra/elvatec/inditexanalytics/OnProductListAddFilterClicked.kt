/*
 * Captures the selected filters, the category and the sort key, where the filters and sort may be
 * null, and forwards them untouched to the client's add-filter handler.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.AttributeBO

import es.braratra.elvatec.data.bo.CategoryBO

internal class OnProductListAddFilterClicked(val selectedFilters: List<AttributeBO>?, val category: CategoryBO, val selectedSort:String?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onProductListAddFilterClicked(selectedFilters, category, selectedSort)
    }
}
