package es.braratra.elvatec.inditexanalytics.enums

/**
 * Where a product was clicked.
 */
enum class ProcedenceAnalyticClick {
    GRID,
    PRODUCT,
    CART
}
