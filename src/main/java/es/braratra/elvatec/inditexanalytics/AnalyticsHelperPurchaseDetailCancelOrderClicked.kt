/*
 * Stores a nullable order id and order status and reports a cancel-order click with both to the
 * given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperPurchaseDetailCancelOrderClicked(private val orderId: String?, private val orderStatus: String?) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onPurchaseDetailCancelOrderClicked(orderId, orderStatus)
}
