/*
 * Stateless singleton that calls the Trackeable's modify-shipping-data callback, with no
 * arguments, each time it is invoked.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperSummaryModifyShippingDataClicked : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryModifyShippingDataClicked()
}
