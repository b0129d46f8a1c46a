/*
 * A stateless singleton that reports the payment confirmation screen to whichever client invokes
 * it.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenMakePaymentConfirmationShown : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenMakePaymentConfirmationShown()
    }
}
