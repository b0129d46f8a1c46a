/*
 * Captures the chosen payment type, possibly null, and forwards it to the Trackeable's
 * payment-method callback on invoke.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperSummarySelectedPaymentMethod(
    private val paymentType: String?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummarySelectedPaymentMethod(paymentType)
}
