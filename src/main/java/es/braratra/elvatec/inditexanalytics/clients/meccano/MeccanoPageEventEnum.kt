package es.braratra.elvatec.inditexanalytics.clients.meccano

/**
 * Meccano event codes: VP page view, MC/SC add to/remove from cart, WL/RW add to/remove from wishlist, CH checkout.
 */
enum class MeccanoPageEventEnum {
    VP,
    MC,
    SC,
    WL,
    RW,
    CH
}
