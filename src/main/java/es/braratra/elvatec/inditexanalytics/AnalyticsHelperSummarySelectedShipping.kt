/*
 * Captures a nullable shipping type and forwards it to the Trackeable's selected-shipping callback
 * when invoked.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperSummarySelectedShipping(
    private val shippingType: String?
) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) =
        client.onSummarySelectedShipping(shippingType)
}
