/*
 * Captures the authorize-payment click details at construction and forwards all four values, nulls
 * included, to a Trackeable when invoked.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperSummaryAuthorizePaymentClicked(
    private val hasGiftTicket: Boolean?,
    private val paymentType: String?,
    private val shippingType: String?,
    private val isRepay: Boolean?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryAuthorizePaymentClicked(hasGiftTicket, paymentType, shippingType, isRepay)
}
