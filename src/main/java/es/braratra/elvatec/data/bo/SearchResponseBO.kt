package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.SearchTerm
import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * The result of a search: the products found for each facet, the term and filter searched, and
 * the products of the whole search when the engine gives them.
 */
data class SearchResponseBO(
    val facetProductsMaps: Map<FacetBO, List<ProductBundleBO>>,
    val searchTerm: SearchTerm,
    val filter: String?,
    val products: List<ProductBundleBO>? = null
) {
    /**
     * True when the search found nothing: no facet with products and no products.
     */
    fun isEmpty(): Boolean = facetProductsMaps.values.all { it.isEmpty() } && products.isNullOrEmpty()
}
