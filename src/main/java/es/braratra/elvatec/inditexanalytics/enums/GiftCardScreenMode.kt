package es.braratra.elvatec.inditexanalytics.enums

/**
 * Mode of the gift card activation/balance screen.
 */
enum class GiftCardScreenMode(val pageTitle: String) {
    ACTIVATION("activar_tarjeta_regalo"),
    BALANCE("saldo_tarjeta_regalo")
}
