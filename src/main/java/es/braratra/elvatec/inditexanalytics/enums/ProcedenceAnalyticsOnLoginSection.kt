package es.braratra.elvatec.inditexanalytics.enums

/**
 * Section from which the login was opened.
 */
enum class ProcedenceAnalyticsOnLoginSection(val section: String) {
    MY_ACCOUNT("perfil_usuario"),
    CHECKOUT("checkout")
}
