package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of the purchase screens.
 */
enum class ProcedenceAnalyticsPurchase {
    USER_PROFILE,
    WALLET,
    NOT_DEFINED_BY_DEVELOPER
}
