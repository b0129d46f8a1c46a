package es.braratra.elvatec.inditexanalytics.enums

/**
 * Origin of the scanner.
 */
enum class ProcedenceAnalyticsScan {
    SEARCH,
    NOT_SPECIFIED_BY_DEVELOPER
}
