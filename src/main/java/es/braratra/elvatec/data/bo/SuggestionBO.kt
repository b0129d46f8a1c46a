package es.braratra.elvatec.data.bo

import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * A search suggestion: the facet (text and count) and the products it finds.
 */
data class SuggestionBO(
    val facet: FacetBO?,
    val products: List<ProductBundleBO>?
)
