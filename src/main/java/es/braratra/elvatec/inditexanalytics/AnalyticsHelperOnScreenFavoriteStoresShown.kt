/*
 * Keeps the map flag and the optional list size, and hands both to a client's favorite-stores
 * callback when invoked.
 */
package es.braratra.elvatec.inditexanalytics

internal class AnalyticsHelperOnScreenFavoriteStoresShown(
    private val isScreenMap: Boolean,
    private val storeListSize: Int?
) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenFavoriteStoresShown(isScreenMap, storeListSize)
    }
}
