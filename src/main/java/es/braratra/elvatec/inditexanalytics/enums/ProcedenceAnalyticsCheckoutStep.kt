package es.braratra.elvatec.inditexanalytics.enums

/**
 * Checkout step where a cart action happened.
 */
enum class ProcedenceAnalyticsCheckoutStep {
    NOT_SPECIFIED_BY_DEVELOPER
}
