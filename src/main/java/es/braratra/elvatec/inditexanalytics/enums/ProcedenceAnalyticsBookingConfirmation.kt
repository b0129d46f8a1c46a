package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of the booking confirmation and detail screens.
 */
enum class ProcedenceAnalyticsBookingConfirmation(val section: String, val pageType: String) {
    PRODUCT_DETAIL("catalogo", "reserva_en_tienda"),
    NOT_SPECIFIED_BY_DEVELOPER("", "")
}
