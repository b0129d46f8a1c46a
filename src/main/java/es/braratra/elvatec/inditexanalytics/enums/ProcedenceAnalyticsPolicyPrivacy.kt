/*
 * Maps each privacy policy click origin to the cf, category, section, page type and page title
 * sent with its event.
 */
package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of a privacy policy click.
 */
enum class ProcedenceAnalyticsPolicyPrivacy(val cf: String, val category: String, val section: String, val type: String, val pageTitle: String) {
    COMING_SOON("legal", "coming_soon", "catalogo", "ficha_producto", "coming_soon"),
    BACK_SOON("legal", "back_soon", "catalogo", "ficha_producto", "back_soon"),
    /**
     * All five fields are empty strings for this value.
     */
    NOT_SPECIFIED_BY_DEVELOPER("", "", "", "", "")
}
