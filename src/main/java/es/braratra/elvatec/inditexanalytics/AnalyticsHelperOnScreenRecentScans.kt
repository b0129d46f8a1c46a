package es.braratra.elvatec.inditexanalytics

/**
 * productList is stored by reference and forwarded unread on invoke.
 */
internal class AnalyticsHelperOnScreenRecentScans
    (private val productList: List<*>) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onScreenRecentScans(productList)
    }
}
