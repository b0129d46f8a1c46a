package es.braratra.elvatec.inditexanalytics.enums

/**
 * Kind of gift card bought.
 */
enum class GiftCardType(val pageTitle: String) {
    PHYSICAL("tarjeta_regalo_fisica"),
    VIRTUAL("tarjeta_regalo_virtual")
}
