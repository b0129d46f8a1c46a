package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of the gift options.
 */
enum class ProcedenceAnalyticsGift(val pageType: String) {
    CART("cesta"),
    SUMMARY("resumen_compra"),
    CATALOG("ficha_producto"),
    NOT_SPECIFIED_BY_DEVELOPER("")
}
