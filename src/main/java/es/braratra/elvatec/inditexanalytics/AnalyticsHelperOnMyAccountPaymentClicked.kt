/*
 * Argument-free singleton; applying it to a Trackeable fires only the payment click event.
 */
package es.braratra.elvatec.inditexanalytics

/**
 * Analytics Helper for `onMyAccountPaymentClicked()` event
 */
internal object AnalyticsHelperOnMyAccountPaymentClicked : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) = client.onMyAccountPaymentClicked()
}
