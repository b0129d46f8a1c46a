/*
 * Stateless singleton; invoking it calls the Trackeable's modify-shipping callback with no
 * arguments.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperSummaryModifyShippingClicked : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryModifyShippingClicked()
}
