package es.braratra.elvatec.util.oracle

/**
 * The app's events that the Oracle (Responsys) push service records.
 */
enum class OracleEvent(val eventName: String) {
    SHIPPING_PAGE("shipping_page")
}
