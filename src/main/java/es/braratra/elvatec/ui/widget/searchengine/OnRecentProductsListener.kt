package es.braratra.elvatec.ui.widget.searchengine

import es.braratra.elvatec.data.bo.product.ProductBundleBO

/**
 * Hears a search that found nothing, with the most clicked products the view shows instead.
 */
interface OnRecentProductsListener {
    fun onEmptySearchFinished(searchTerm: String, productList: List<ProductBundleBO>)
}
