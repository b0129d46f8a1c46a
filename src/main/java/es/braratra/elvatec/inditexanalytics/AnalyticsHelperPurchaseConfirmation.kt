/*
 * A stateless singleton that reports a purchase confirmation to the given Trackeable.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperPurchaseConfirmation : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onPurchaseConfirmation()
}
