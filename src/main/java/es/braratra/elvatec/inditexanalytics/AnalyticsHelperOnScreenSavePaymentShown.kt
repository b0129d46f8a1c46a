/*
 * Stateless singleton; invoke tells the client the save-payment screen was shown.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenSavePaymentShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenSavePaymentShown()
    }
}
