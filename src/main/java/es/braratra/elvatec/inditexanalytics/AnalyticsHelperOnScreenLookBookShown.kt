/*
 * Wraps an optional category and hands it, possibly null, to the client's lookbook callback.
 */
package es.braratra.elvatec.inditexanalytics

import es.braratra.elvatec.data.bo.CategoryBO

internal class AnalyticsHelperOnScreenLookBookShown(
        private val category: CategoryBO?) : (Trackeable) -> Unit {

    override fun invoke(client: Trackeable) {
        client.onScreenLookBookShown(category)
    }
}
