/*
 * Stateless singleton; invoking it calls the Trackeable's modify-payment callback with no
 * arguments.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperSummaryModifyPaymentClicked : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryModifyPaymentClicked()
}
