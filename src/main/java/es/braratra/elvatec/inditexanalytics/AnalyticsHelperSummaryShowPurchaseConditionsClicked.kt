/*
 * Stateless singleton that reports a purchase-conditions click to the Trackeable it is invoked
 * with.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperSummaryShowPurchaseConditionsClicked : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummaryShowPurchaseConditionsClicked()
}
