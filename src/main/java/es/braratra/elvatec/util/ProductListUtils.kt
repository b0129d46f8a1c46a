package es.braratra.elvatec.util

import es.braratra.elvatec.data.bo.FacetBO
import es.braratra.elvatec.data.bo.SuggestionBO
import es.braratra.elvatec.data.bo.product.ProductBundleBO

object ProductListUtils {

    /**
     * Method that maps a list of SuggestionBO to a sorted list of FacetBO, skipping the "NOCB" facets
     * @return a list of FacetBO
     */
    @JvmStatic
    fun getFacetList(data: List<SuggestionBO>): List<FacetBO> {
        // Facets with a null identifier are kept, while null facets are dropped; sorting relies on
        // FacetBO's natural ordering.
        return data.mapNotNull(SuggestionBO::facet)
            .filterNot { facet -> facet.identifier?.contains("NOCB") ?: false }
            .toMutableList()
            .sorted()
            .toList()
    }

    /**
     * Method that iterates over the Map and create a SuggestionBO instance for each entry whose facet identifier
     * contains "suggestion" (ignoring case)
     * @return a list of SuggestionBO
     */
    @JvmStatic
    fun mapToSuggestionBO(data: Map<FacetBO, List<ProductBundleBO>>): List<SuggestionBO> {
        // Matching ignores case; a null identifier never matches. Output keeps the map's iteration
        // order.
        return data.filter { it.key.identifier?.contains("suggestion", true) == true }
            .map { SuggestionBO(it.key, it.value) }
    }
}
