package es.braratra.elvatec.inditexanalytics.enums

/**
 * Kind of payment form other than a credit card; errorField and errorServer are the actions of its error events.
 */
enum class PaymentAnalyticsType(val errorField: String, val errorServer: String) {
    AFFINITY_PAYMENT("error_affinity", "error_servidor_affinity"),
    GIFT_CARD("error_gift_card", "error_servidor_gift_card")
}
