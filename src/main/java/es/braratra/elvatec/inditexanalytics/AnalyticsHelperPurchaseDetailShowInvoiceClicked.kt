/*
 * Stores a nullable order id and reports a show-invoice click with it to the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperPurchaseDetailShowInvoiceClicked(
    private val orderId: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onPurchaseDetailShowInvoiceClicked(orderId)
}
