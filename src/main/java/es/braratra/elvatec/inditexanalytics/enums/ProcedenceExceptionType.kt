package es.braratra.elvatec.inditexanalytics.enums

/**
 * Parameter whose missing procedence value an analytics exception reports.
 */
enum class ProcedenceExceptionType(val paramName: String) {
    PAYMENT("procedenceAnalyticsPayment"),
    PURCHASE("procedenceAnalyticsPurchase")
}
