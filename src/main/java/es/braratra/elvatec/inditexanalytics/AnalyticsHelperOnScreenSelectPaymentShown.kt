/*
 * Stateless singleton reporting the select-payment screen to the client on invoke.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenSelectPaymentShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenSelectPaymentShown()
    }
}
