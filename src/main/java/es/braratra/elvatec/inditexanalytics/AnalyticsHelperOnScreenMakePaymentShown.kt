/*
 * A stateless singleton, so invoking it reports the make-payment screen to the client.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenMakePaymentShown : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenMakePaymentShown()
    }
}
