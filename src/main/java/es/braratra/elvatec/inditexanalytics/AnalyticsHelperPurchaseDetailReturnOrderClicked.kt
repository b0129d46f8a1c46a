/*
 * Stores a nullable order id and reports a return-order click with it to the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperPurchaseDetailReturnOrderClicked(
    private val orderId: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onPurchaseDetailReturnOrderClicked(orderId)
}
