package es.braratra.elvatec.inditexanalytics.enums

/**
 * Screen of the store booking flow.
 */
enum class ScreenBookingStore(val pageTitle: String) {
    MENU("reserva_en_tienda"),
    FINISH_STORE_CONFIRMATION("confirmacion_reserva")
}
