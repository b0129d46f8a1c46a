package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of a microsite screen.
 */
enum class ProcedenceAnalyticsMicrosite {
    LOOKBOOK,
    NOT_SPECIFIED_BY_DEVELOPER
}
