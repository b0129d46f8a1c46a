/*
 * Maps each screen that shows recently seen products to the cf, category, section and type of its
 * events; several screens share the same four values, so these fields alone do not tell them
 * apart.
 */
package es.braratra.elvatec.inditexanalytics.enums

/**
 * Screen that shows the recently seen products.
 */
enum class ProcedenceAnalyticsRecentProduct(val cf: String, val category: String, val section: String, val type: String) {
    PRODUCT_DETAIL("catalogo", "ficha_producto", "catalogo", "ficha_producto"),
    CART("checkout", "cesta", "checkout", "cesta"),
    CART_BUY_LATER("checkout", "cesta", "checkout", "cesta"),
    EMPTY_CART("checkout", "cesta", "checkout", "cesta"),
    EMPTY_CART_BUY_LATER("checkout", "cesta", "checkout", "cesta"),
    SEARCHER("catalogo", "buscador", "catalogo", "buscador"),
    NOT_RESULTS_SEARCHER("catalogo", "buscador", "catalogo", "buscador"),
    /**
     * All four fields are empty strings here.
     */
    NOT_SPECIFIED_BY_DEVELOPER("", "", "", "")
}
