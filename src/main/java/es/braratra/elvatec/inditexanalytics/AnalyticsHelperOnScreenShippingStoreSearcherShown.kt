/*
 * Stateless singleton; invoke reports the shipping store searcher screen to the client.
 */
package es.braratra.elvatec.inditexanalytics

internal object AnalyticsHelperOnScreenShippingStoreSearcherShown : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenShippingStoreSearcherShown()
    }
}
