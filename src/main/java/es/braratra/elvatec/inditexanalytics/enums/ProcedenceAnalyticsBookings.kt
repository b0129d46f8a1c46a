package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of a booking detail click.
 */
enum class ProcedenceAnalyticsBookings(val pageType: String) {
    BOOKING_STORE("reserva_en_tienda"),
    PERSONAL_DATA("datos_personales")
}
