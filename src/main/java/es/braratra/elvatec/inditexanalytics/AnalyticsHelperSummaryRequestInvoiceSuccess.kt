/*
 * Stateless singleton; invoking it reports a successful invoice request to the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperSummaryRequestInvoiceSuccess : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryRequestInvoiceSuccess()
}
