/*
 * Captures two nullable URIs and a search-box flag, then passes all three unchanged, in that
 * order, to the given Trackeable's onDeepLinkMode.
 */
package es.braratra.elvatec.inditexanalytics

import android.net.Uri

internal class DeepLinkModeLambda(private val uriData: Uri?, private val uriReferrer: Uri?, private val isSearchBox: Boolean) : (Trackeable) -> Unit {
    override fun invoke(client: Trackeable) {
        client.onDeepLinkMode(uriData, uriReferrer, isSearchBox)
    }
}
