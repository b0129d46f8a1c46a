/*
 * Single shared instance that reports a store search; it carries no data.
 */
package es.braratra.elvatec.inditexanalytics

internal object StoreSearchTrack : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) = client.onStoreSearch()
}
