package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of a payment form: event cf, section and page type.
 */
enum class ProcedenceAnalyticsPayment(val cf: String, val section: String, val pageType: String) {
    CHECKOUT("checkout", "checkout", "pago"),
    SUMMARY("checkout", "checkout", "resumen_compra"),
    REPAY("checkout", "checkout", "repago"),
    WALLET("wallet", "wallet", "anadir_tarjeta"),
    USER("perfil_usuario", "perfil_usuario", "datos_pago"),
    NOT_DEFINED_BY_DEVELOPER("", "", "")
}
