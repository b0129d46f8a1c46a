/*
 * Stateless singleton; invoke reports the quick-purchase screen to the client with no arguments.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenQuickPurchaseShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenQuickPurchaseShown()
    }
}
