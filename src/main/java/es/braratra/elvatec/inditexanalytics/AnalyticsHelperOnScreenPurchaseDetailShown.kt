/*
 * Stateless singleton whose invoke only signals the purchase-detail screen to the client.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenPurchaseDetailShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenPurchaseDetailShown()
    }
}
