/*
 * Maps each screen with a related products list to the section and page type of its events.
 */
package es.braratra.elvatec.inditexanalytics.enums

/**
 * Screen that shows a related products list.
 */
enum class ProcedenceAnalyticsRelatedList(val section: String, val pageType: String) {
    PRODUCT_DETAIL("catalogo", "ficha_producto"),
    POPUP("catalogo", "ficha_producto"),
    CART("checkout", "cesta"),
    COMING_SOON("catalogo", "ficha_producto"),
    BACK_SOON("catalogo", "ficha_producto"),
    SEARCHER("catalogo", "buscador"),
    /**
     * Both fields are empty strings here.
     */
    NOT_DEFINED_BY_DEVELOPER("", "")
}
